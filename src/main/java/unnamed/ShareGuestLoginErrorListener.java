/*
 * When the share screen's guest login fails, logs the error and shows its raw getMessage text, not
 * the VolleyErrorHelper text, in a long Snackbar on the root view; the links are not reloaded.
 */
package unnamed;

import android.support.design.widget.Snackbar;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talsavia.kidstrivia.ui.activity.ShareActivity;

public final class ShareGuestLoginErrorListener implements Response.ErrorListener {
    private final ShareActivity activity;

    public ShareGuestLoginErrorListener(final ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(final VolleyError error) {
        Log.e(ShareActivity.TAG, "doGuestLoginRequest Response:" + error.getMessage());
        Snackbar.make(activity.rootView, error.getMessage(), Snackbar.LENGTH_LONG).show();
    }
}
