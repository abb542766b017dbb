/*
 * Ends a failed settings request: the progress bar is always hidden, but only an ApiError shows
 * its message, in a short Toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talsavia.kidstrivia.ui.activity.SettingsActivity;

public final class SettingsErrorListener implements Response.ErrorListener {
    private final SettingsActivity activity;

    public SettingsErrorListener(final SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(final VolleyError e) {
        activity.progressBar.setVisibility(View.GONE);
        // Any other VolleyError ends silently once the bar is hidden.
        if (e instanceof ApiError) {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
