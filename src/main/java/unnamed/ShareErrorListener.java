/*
 * Handles a failed advertisement request on the share screen. API errors with status 400 or 401
 * try to recover with no message. Every other failure ends in a long Snackbar on the root view,
 * with the API message for other status codes and the VolleyErrorHelper text for non-API errors.
 */
package unnamed;

import android.support.design.widget.Snackbar;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talsavia.kidstrivia.ui.activity.ShareActivity;

public final class ShareErrorListener implements Response.ErrorListener {
    private final ShareActivity activity;

    public ShareErrorListener(final ShareActivity activity) {
        this.activity = activity;
    }

    /**
     * Every error is logged first. API errors are then handled by status code, and all others show
     * the VolleyErrorHelper text.
     */
    @Override
    public final void onErrorResponse(final VolleyError error) {
        Log.e(ShareActivity.TAG, "Response:" + error.getMessage());
        if (error instanceof ApiError) {
            ApiError apiError = (ApiError) error;
            Log.e(ShareActivity.TAG, "Status Code: " + apiError.getCode());
            int showMessage = 1;
            switch (apiError.getCode()) {
                // Code 400 requests a guest login, whose reply reloads the advertisements; 401
                // reloads them at once. Neither shows a message.
                case 400:
                    activity.guestLogin();
                    showMessage = 0;
                    break;
                case 401: {
                    // The error cause is taken as the new ads token; a null or empty cause keeps
                    // the stored token, and the links are reloaded either way.
                    String errCause = apiError.getErrCause();
                    if (errCause != null && !errCause.isEmpty()) {
                        SessionManager.getInstance().setAdsToken(errCause);
                    }
                    activity.fetchLinks();
                    showMessage = 0;
                    break;
                }
                default:
                    break;
            }
            if (showMessage != 0) {
                Log.e(ShareActivity.TAG, "getAllAdvertise Response:" + apiError.getMessage());
                Snackbar.make(activity.rootView, apiError.getMessage(), Snackbar.LENGTH_LONG).show();
            }
            // Returning here keeps API errors away from the VolleyErrorHelper text below.
            return;
        }
        String message = VolleyErrorHelper.getErrorMessage(error);
        Log.e(ShareActivity.TAG, "getAllAdvertise Response:" + message);
        Snackbar.make(activity.rootView, message, Snackbar.LENGTH_LONG).show();
    }
}
