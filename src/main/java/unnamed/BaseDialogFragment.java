/*
 * Base for dialog fragments that build their Dialog in createDialog and report a button result to
 * an optional DialogActionListener. The framework path goes through onCreateDialog. The direct
 * path goes through showDialog, which first calls onCreate(null) by hand so that subclasses can
 * load their fields before createDialog reads them.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

public abstract class BaseDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    protected DialogActionListener listener;

    protected BaseDialogFragment() {}

    public static void showDialog(BaseDialogFragment dialog, Context context) {
        // onCreate is called directly and the Dialog is shown without any fragment transaction, so
        // no fragment manager holds this dialog.
        dialog.onCreate(null);
        dialog.createDialog(context).show();
    }

    protected abstract Dialog createDialog(Context context);

    public final void notifyResult(int result) {
        // With no listener set, the result is dropped.
        if (this.listener != null) this.listener.onResult(result);
    }

    public final void setListener(DialogActionListener listener) {
        this.listener = listener;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return this.createDialog(getActivity());
    }
}
