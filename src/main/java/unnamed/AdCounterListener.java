/*
 * Reacts to the remaining-card count reported after each card is removed. At zero it opens the
 * score screen and stops. Otherwise, on multiples of five, it shows the activity's interstitial
 * unless the session bought ad-free play.
 */
package unnamed;

import android.util.Log;

import com.talsavia.kidstrivia.ui.activity.PlayActivity;

public final class AdCounterListener implements CardsLeftListener {
    private final PlayActivity activity;

    public AdCounterListener(final PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCountChanged(final int count) {
        Log.w(PlayActivity.logTag, "count = " + count);
        // Zero is tested first because 0 % 5 is also 0; without the return, the last card would
        // try to show an ad too.
        if (count == 0) {
            activity.showScoreScreen();
            return;
        }
        // an interstitial is offered after every fifth card
        if (count % 5 == 0) {
            Log.w(PlayActivity.logTag, "Should show ad now.");
            if (!SessionManager.getInstance().isPurchasedAdFree()) {
                // An ad that is null or not yet loaded, at count 10 for example, only logs the
                // warning below and play goes on.
                if (activity.interstitialAd != null && activity.interstitialAd.isLoaded()) {
                    activity.interstitialAd.show();
                    return;
                }
                Log.w(PlayActivity.logTag, "showAd: mInterstitialAd is not loaded!");
            }
        }
    }
}
