/*
 * Handles errors like ScoreErrorListener, except that DISMISS goes through
 * ScoreDismissClickListener to ScoreActivity.onRetryErrorDismiss. The progress bar is hidden and
 * the VolleyErrorHelper message stays in an indefinite Snackbar anchored on it.
 */
package unnamed;

import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.ProgressBar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talsavia.kidstrivia.ui.activity.ScoreActivity;

public final class ScoreRetryErrorListener implements Response.ErrorListener {
    private final ScoreActivity activity;
    private final ProgressBar progressBar;

    public ScoreRetryErrorListener(final ScoreActivity activity, final ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public final void onErrorResponse(final VolleyError error) {
        progressBar.setVisibility(View.GONE);
        // LENGTH_INDEFINITE keeps the message until DISMISS is tapped or another Snackbar takes
        // its place.
        Snackbar.make(progressBar, VolleyErrorHelper.getErrorMessage(error), Snackbar.LENGTH_INDEFINITE)
                .setAction("DISMISS", ScoreDismissClickListener.instance).show();
    }
}
