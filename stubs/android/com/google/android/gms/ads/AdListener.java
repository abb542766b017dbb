// Stand-in for the Google Mobile Ads SDK's ad listener: every callback is empty, callers override
// the ones they need. The stand-in only ever calls onAdFailedToLoad(ERROR_CODE_NO_FILL).
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
