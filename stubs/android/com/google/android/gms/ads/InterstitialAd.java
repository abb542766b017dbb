// Stand-in for the Google Mobile Ads SDK's full-screen ad: every load gets no fill, reported to the
// listener on the main thread, so isLoaded() stays false and show() only logs.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private static final String TAG = "InterstitialAd";
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Reports no fill later on the main thread to whichever listener is set by then. */
    public void loadAd(AdRequest request) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "load for " + adUnitId + ": no fill");
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /** No load ever fills, so no ad is ever ready. */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
        Log.w(TAG, "show for " + adUnitId + ": no ad loaded, nothing shown");
    }
}
