package unnamed;

import android.util.Log;

import com.android.volley.Response;
import com.talsavia.kidstrivia.ui.activity.ShareActivity;

/**
 * Success callback for the guest login started from the share screen.
 */
public final class ShareGuestLoginListener implements Response.Listener {
    private final ShareActivity activity;

    public ShareGuestLoginListener(final ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(final Object response) {
        LoginResponse loginResponse = (LoginResponse) response;
        String token = loginResponse.getResponse().getToken();
        Log.i(ShareActivity.TAG, "doGuestLoginRequest Response received");
        // A null or empty token stores nothing and skips the reload. Otherwise the token is saved
        // through setAdsToken before the reload.
        if (token != null && token.length() > 0) {
            SessionManager.getInstance().setAdsToken(loginResponse.getResponse().getToken());
            activity.fetchLinks();
        }
    }
}
