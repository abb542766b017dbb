package unnamed;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Loads banner ads into a screen's ad view.
 */
public final class AdvertiseHandler {
    private final Activity activity;

    public AdvertiseHandler(Activity activity) {
        this.activity = activity;
    }

    public static AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * A screen without an ad view loads nothing.
     */
    public final void loadAd(AdView adView) {
        if (adView == null) {
            Log.w("AdvertiseHandler", "no ad view on " + activity.getClass().getSimpleName());
            return;
        }
        adView.loadAd(buildAdRequest());
    }
}
