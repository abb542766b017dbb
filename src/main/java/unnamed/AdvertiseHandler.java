/*
 * Loads a banner into a given AdView using a fresh AdRequest built with default settings.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Loads banner ads into a screen's ad view.
 */
public final class AdvertiseHandler {

    public AdvertiseHandler(Activity activity) {
    }

    public static AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Each call builds a new request, so repeated calls start separate loads.
     */
    public final void loadAd(AdView adView) {
        adView.loadAd(buildAdRequest());
    }
}
