/*
 * Builds a non-cancelable alert with a title, a message and up to three buttons, and passes the
 * pressed button's id to the listener set on BaseDialogFragment. The texts travel through the
 * fragment arguments: newInstance stores them, onCreate copies them into fields, and createDialog
 * reads those fields. For this reason onCreate must run before createDialog, and both showDialog
 * and the fragment lifecycle ensure that.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

public final class ConfirmDialog extends BaseDialogFragment {

    /**
     * These empty defaults are overwritten in onCreate by the argument values.
     */
    private String title = "";
    private String message = "";
    private String okText = "";
    private String cancelText = "";
    private String neutralText = "";

    public static ConfirmDialog newInstance(String title, String message, String okText, String cancelText, String neutralText) {
        ConfirmDialog fragment = new ConfirmDialog();
        Bundle params = new Bundle();
        params.putString("TITLE", title);
        params.putString("MSG", message);
        params.putString("OK", okText);
        params.putString("CANCEL", cancelText);
        params.putString("NEUTRAL", neutralText);
        fragment.setArguments(params);
        return fragment;
    }


    @Override
    protected final Dialog createDialog(Context context) {
        AlertDialog.Builder builder;
        // Lollipop and newer get the Material light alert theme; older devices use the default
        // theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(context);
        }
        builder.setTitle(this.title);
        builder.setMessage(this.message);
        builder.setCancelable(false);

        // A button is added only when its text is non-empty, so passing "" for cancel and neutral
        // gives a dialog with a single OK button.
        if (okText.length() != 0)
            builder.setPositiveButton(this.okText, this);

        if (cancelText.length() != 0)
            builder.setNegativeButton(this.cancelText, this);

        if (neutralText.length() != 0)
            builder.setNeutralButton(this.neutralText, this);

        AlertDialog dialog= builder.create();
        // Combined with setCancelable(false), neither back nor an outside tap closes the dialog;
        // only a button does.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // i is the DialogInterface button constant, BUTTON_POSITIVE (-1), BUTTON_NEGATIVE (-2) or
        // BUTTON_NEUTRAL (-3), and it is forwarded unchanged.
        Log.i("ConfirmDialog","Confirm Clicked "+i);
        super.notifyResult(i);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This needs arguments set as newInstance sets them; a ConfirmDialog created any other way
        // has none.
        this.title = getArguments().getString("TITLE");
        this.message = getArguments().getString("MSG");
        this.okText = getArguments().getString("OK");
        this.cancelText = getArguments().getString("CANCEL");
        this.neutralText = getArguments().getString("NEUTRAL");
    }


}
