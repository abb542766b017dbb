/*
 * Sends submitted feedback text through AppUtils.sendEmail with a fixed recipient and subject,
 * then marks feedback as given in SessionManager. The flag is set whether or not the user actually
 * sends the email.
 */
package unnamed;

import android.app.Activity;

final class FeedbackSubmitListener implements FeedbackDialog.Builder.OnFeedbackListener {

    private final Activity activity;

    FeedbackSubmitListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmit(String feedback) {
        // Opens an e-mail to collect the feedback
        AppUtils.sendEmail(activity, "feedback@studio.example", "FeedBack", feedback);

        SessionManager.getInstance().setFeedbackGiven(true);
    }
}
