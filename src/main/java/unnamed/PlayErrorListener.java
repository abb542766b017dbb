/*
 * Handles a failed request on the play screen. Status 400 or 401 ends the session and opens
 * LoginActivity, other API errors show their message, and non-API errors reveal the error view.
 * The progress bar is hidden in every case.
 */
package unnamed;

import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talsavia.kidstrivia.ui.activity.LoginActivity;
import com.talsavia.kidstrivia.ui.activity.PlayActivity;

public final class PlayErrorListener implements Response.ErrorListener {
    private final PlayActivity activity;

    public PlayErrorListener(final PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(final VolleyError error) {
        if (error instanceof ApiError) {
            ApiError apiError = (ApiError) error;
            Log.e(PlayActivity.logTag, "Status Code: " + apiError.getCode());
            // Stays 1 unless a session-ending code clears it, so only status codes other than 400
            // and 401 reach the Snackbar.
            int showMessage = 1;
            switch (apiError.getCode()) {
                case 400:
                case 401:
                    SessionManager.getInstance().clearSession();
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                    showMessage = 0;
                    break;
                default:
                    break;
            }
            if (showMessage != 0) {
                Snackbar.make(activity.swipeView, apiError.getMessage(), Snackbar.LENGTH_LONG).show();
            }
        } else {
            // Non-API failures get no message; the error view is their only feedback.
            activity.errorView.setVisibility(View.VISIBLE);
        }
        activity.progressBar.setVisibility(View.GONE);
    }
}
