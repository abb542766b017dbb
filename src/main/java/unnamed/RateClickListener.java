/*
 * Rate-button handler: it opens this app's store listing through AppUtils.openPlayStore, records
 * feedback as given in SessionManager, and then dismisses the dialog.
 */
package unnamed;

import android.app.Activity;

final class RateClickListener implements FeedbackDialog.Builder.OnRateListener {

    private final Activity activity;

    RateClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onRate(FeedbackDialog dialog) {
        AppUtils.openPlayStore(activity, activity.getPackageName());

        SessionManager.getInstance().setFeedbackGiven(true);
        dialog.dismiss();
    }
}
