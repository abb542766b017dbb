// Stand-in for the Google Mobile Ads SDK's banner view: an empty FrameLayout that keeps the size
// its layout gives it; loading an ad gets no fill, so the banner never shows anything.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        Log.i("AdView", "banner load: no fill (error " + AdRequest.ERROR_CODE_NO_FILL + ")");
    }
}
