/*
 * When a login request fails, hides the progress bar and shows the VolleyErrorHelper message in a
 * Snackbar anchored on the login button.
 */
package unnamed;

import android.support.design.widget.Snackbar;
import android.widget.ProgressBar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talsavia.kidstrivia.ui.activity.LoginActivity;

final class LoginErrorListener implements Response.ErrorListener {
    private final LoginActivity activity;
    private final ProgressBar progressBar;

    LoginErrorListener(final LoginActivity activity, final ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public final void onErrorResponse(final VolleyError error) {
        LoginActivity.hideProgressBar(progressBar);
        String message = VolleyErrorHelper.getErrorMessage(error);
        // LENGTH_INDEFINITE keeps the message on screen until the DISMISS action, handled by
        // LoginDismissClickListener.INSTANCE, is tapped or another Snackbar replaces it.
        Snackbar.make(activity.loginButton, message, Snackbar.LENGTH_INDEFINITE)
                .setAction("DISMISS", LoginDismissClickListener.INSTANCE).show();
    }
}
