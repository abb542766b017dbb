// Stand-in for the Google Mobile Ads SDK's ad request: an empty request, built by its Builder.
package com.google.android.gms.ads;

public final class AdRequest {
    /** The error code the stand-in reports for every load: the network had no ad to give. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
