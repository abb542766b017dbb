/*
 * Handles a failed guest login on the ads screen. It dismisses the progress dialog, logs the
 * error, shows its message in a long Snackbar and switches the activity to its error state. No
 * retry is made and status codes are not inspected.
 */
package unnamed;

import android.support.design.widget.Snackbar;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talsavia.kidstrivia.ui.activity.InHouseAdsActivity;

public final class GuestLoginErrorListener implements Response.ErrorListener {
    private final InHouseAdsActivity activity;

    public GuestLoginErrorListener(InHouseAdsActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        activity.dismissProgressDialog();
        Log.e(InHouseAdsActivity.TAG, "doGuestLoginRequest Response:" + volleyError.getMessage());
        Snackbar.make(activity.recyclerView, volleyError.getMessage(), Snackbar.LENGTH_LONG).show();
        activity.showError();
    }
}
