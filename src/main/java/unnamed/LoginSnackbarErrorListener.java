/*
 * Shows a failed request's VolleyErrorHelper message in an indefinite Snackbar anchored on the
 * activity's addAvatar view. Its DISMISS action goes through the shared DismissClickListener to
 * LoginActivity.onSnackbarDismiss.
 */
package unnamed;

import android.support.design.widget.Snackbar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talsavia.kidstrivia.ui.activity.LoginActivity;

public final class LoginSnackbarErrorListener implements Response.ErrorListener {
    private final LoginActivity activity;

    public LoginSnackbarErrorListener(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(final VolleyError error) {
        String message = VolleyErrorHelper.getErrorMessage(error);
        Snackbar.make(activity.addAvatar, message, Snackbar.LENGTH_INDEFINITE)
                .setAction("DISMISS", DismissClickListener.instance).show();
    }
}
