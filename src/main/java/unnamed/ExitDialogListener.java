/*
 * Maps exit-dialog buttons to actions on the held Activity. Positive opens the developer's store
 * page, and negative finishes this activity and those below it sharing its task affinity. Neutral
 * opens the feedback dialog with exitApp true, so that dialog's negative button also ends the app;
 * any other id does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

public final class ExitDialogListener implements DialogActionListener {

    private final Activity activity;

    public ExitDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int buttonId) {
        switch (buttonId) {
            case DialogInterface.BUTTON_POSITIVE:
                AppUtils.openDeveloperPage(activity, "Sample Apps Studio");
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                // -- Close App Here
                activity.finishAffinity();
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                // -- Open Feedback Dialog
                FeedbackDialogHelper.showFeedbackDialog(activity, true);
                break;

        }
    }
}
