/*
 * Handles a successful guest login on the ads screen. The returned token is saved as the ads token
 * in SessionManager, and the ad list is then loaded again. When the token is null or empty,
 * nothing happens after the dialog closes.
 */
package unnamed;

import android.util.Log;

import com.android.volley.Response;
import com.talsavia.kidstrivia.ui.activity.InHouseAdsActivity;

public final class GuestLoginResponseListener implements Response.Listener {
    private final InHouseAdsActivity activity;

    public GuestLoginResponseListener(InHouseAdsActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public final void onResponse(Object response) {
        // This is an unchecked cast, and the reply's inner response is read without a null check.
        LoginResponse loginResponse = (LoginResponse) response;
        activity.dismissProgressDialog();
        String adsToken = loginResponse.getResponse().getToken();
        Log.i(InHouseAdsActivity.TAG, "doGuestLoginRequest Response Token : " + adsToken);
        if (adsToken != null && adsToken.length() > 0) {
            // The token is stored before loadAds runs, so the reload happens after the new value
            // is committed to preferences.
            SessionManager.getInstance().setAdsToken(loginResponse.getResponse().getToken());
            activity.loadAds();
        }
    }
}
