/*
 * Handles a successful guest login. It hides the progress bar and stores the session token,
 * username and thumbnail in SessionManager, then opens MainActivity and closes the login screen.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;
import android.widget.ProgressBar;

import com.android.volley.Response;
import com.talsavia.kidstrivia.ui.activity.LoginActivity;
import com.talsavia.kidstrivia.ui.activity.MainActivity;

final class GuestLoginListener implements Response.Listener {
    private final LoginActivity activity;
    private final ProgressBar progressBar;
    private final String username;

    GuestLoginListener(final LoginActivity activity, final ProgressBar progressBar,
                       final String username) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.username = username;
    }

    @Override
    public final void onResponse(final Object response) {
        // The cast assumes the request was built to parse a LoginResponse; any other response type
        // throws a ClassCastException here.
        LoginResponse loginResponse = (LoginResponse) response;
        LoginActivity.hideProgressBar(progressBar);
        Log.i(LoginActivity.TAG, "[doLoginForGuest] " + loginResponse.getMessage());
        SessionManager.getInstance().setSessionToken(loginResponse.getResponse().getToken());
        SessionManager preferences = SessionManager.getInstance();
        preferences.username = username;
        preferences.prefsEditor.putString("username", username);
        // commit writes the preference synchronously, so the username is saved before MainActivity
        // starts.
        preferences.prefsEditor.commit();
        SessionManager.getInstance().setHeadshotCompressedImage(loginResponse.getResponse().getUserDetail().getThumbnailImg());
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Finishing removes the login screen from the back stack, so Back from MainActivity does
        // not return to it.
        activity.finish();
    }
}
