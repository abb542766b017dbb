/*
 * Handles a failed ad-list request on the ads screen. It first dismisses the progress dialog and
 * logs the message, then picks a recovery from the error's type and status code. The two recovery
 * codes start a new request and show nothing to the user. Every other failure shows the error text
 * in a long Snackbar on the activity's recycler view and switches the activity to its error state.
 */
package unnamed;

import android.support.design.widget.Snackbar;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talsavia.kidstrivia.ui.activity.InHouseAdsActivity;

public final class AdsErrorListener implements Response.ErrorListener {
    private final InHouseAdsActivity activity;

    public AdsErrorListener(InHouseAdsActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        activity.dismissProgressDialog();
        Log.e(InHouseAdsActivity.TAG, "Response:" + volleyError.getMessage());

        // Only ApiError carries a status code and a cause string. Any other VolleyError goes to
        // the generic message path in the else branch.
        if (volleyError instanceof ApiError) {
            final ApiError error = (ApiError) volleyError;
            Log.e(InHouseAdsActivity.TAG, "Status Code: " + error.getCode());
            // The recovery cases clear this flag, so no error is shown while a new request is
            // running.
            boolean showErrorMessage = true;

            switch (error.getCode()) {
                // On 400, guest login is started; its reply loads the ads again with the new token.
                case (400):
                    activity.loginAsGuest();
                    showErrorMessage = false;
                    break;
                case (401): {
                    // The error cause is treated as a replacement ads token and stored only
                    // when non-empty. The ad load is retried either way and no message is shown.
                    String sessionToken = error.getErrCause();

                    if (sessionToken != null && !sessionToken.isEmpty()) {
                        SessionManager.getInstance().setAdsToken(sessionToken);
                    }

                    activity.loadAds();
                    showErrorMessage = false;
                    break;
                }
                // Any other status code, for example 500, leaves showErrorMessage true and reaches
                // the Snackbar below.
                default: {
                }
            }

            if (showErrorMessage) {
                Log.e(InHouseAdsActivity.TAG, "getAllAdvertise Response:" + error.getMessage());
                Snackbar.make(activity.recyclerView, error.getMessage(), Snackbar.LENGTH_LONG).show();
                activity.showError();
            }
        } else {
            // For errors that are not ApiError, VolleyErrorHelper turns the error into the text
            // that is logged and shown, instead of using getMessage directly.
            String message = VolleyErrorHelper.getErrorMessage(volleyError);

            Log.e(InHouseAdsActivity.TAG, "getAllAdvertise Response:" + message);
            Snackbar.make(activity.recyclerView, message, Snackbar.LENGTH_LONG).show();
            activity.showError();
        }
    }
}
