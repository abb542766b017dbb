/*
 * When the show-score screen's request fails, hides the progress bar and shows the
 * VolleyErrorHelper message in a short Snackbar anchored on that bar, with no action; the screen
 * stays open.
 */
package unnamed;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talsavia.kidstrivia.ui.activity.ShowScoreActivity;

public final class ShowScoreErrorListener implements Response.ErrorListener {
    private final ShowScoreActivity activity;

    public ShowScoreErrorListener(final ShowScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(final VolleyError error) {
        activity.progressBar.setVisibility(View.GONE);
        Snackbar.make(activity.progressBar, VolleyErrorHelper.getErrorMessage(error), Snackbar.LENGTH_SHORT).show();
    }
}
