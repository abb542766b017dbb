// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which no registry serves:
// initialisation only records the app id in the log; no ads are ever fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String appId) {
        Log.i("MobileAds", "initialized for " + context.getPackageName() + " with app id " + appId
                + " (stand-in: no fill)");
    }
}
