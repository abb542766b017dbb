/*
 * Shows the rating and feedback dialog. It fills the public fields of a FeedbackDialog.Builder,
 * then passes builder.ctx and the builder to the FeedbackDialog constructor. Four listeners handle
 * the outcomes: rating opens the store, negative dismisses and may exit, cancel does nothing, and
 * submitted text goes to an email. Any Throwable during setup or show is printed and swallowed, so
 * a failure leaves no dialog but never reaches the caller.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.content.ContextCompat;

import com.talsavia.kidstrivia.R;

public final class FeedbackDialogHelper {

    public static void showFeedbackDialog(Activity activity, boolean exitApp) {
        try {
            FeedbackDialog.Builder builder = new FeedbackDialog.Builder(activity);

            builder.logo = ContextCompat.getDrawable(activity.getApplicationContext(), R.mipmap.ic_launcher);
            builder.stars = 4f;
            // -- Rate Dialog Texts
            builder.title = "How was your experience with us?";
            // Colors are given as resource ids, not resolved color values.
            builder.titleColor = R.color.black;
            builder.textNegative = "Not Now";
            builder.textWontTakePlace = "Never";

            // -- Button Text Colors
            builder.buttonNegativeColor = R.color.colorPrimary;
            builder.buttonWontColor = R.color.grey_500;
            builder.buttonSubmitColor = R.color.black;

            builder.textSubmit = "Submit Feedback";
            builder.textFeedbackField = "Tell us where we can improve";
            builder.textSendFeedback = "Submit";
            builder.textCancel = "Cancel";
            builder.buttonSendFeedbackColor = R.color.colorPrimary;

            // Store listing web address built from the running app's own package name.
            builder.playstoreUrl = "http://play.google.com/store/apps/details?id=" + activity.getPackageName();
            builder.onRateListener = new RateClickListener(activity);
            builder.onNegativeListener = new ExitClickListener(exitApp);
            // One shared instance serves every dialog, since the listener holds no state.
            builder.onCancelListener = NoOpCancelListener.INSTANCE;
            builder.onFeedbackListener = new FeedbackSubmitListener(activity);

            new FeedbackDialog(builder.ctx, builder).show();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
