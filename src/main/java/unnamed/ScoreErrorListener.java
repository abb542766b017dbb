/*
 * When a score request fails, hides the progress bar and shows the VolleyErrorHelper message in an
 * indefinite Snackbar anchored on that bar. The Snackbar's DISMISS action calls
 * ScoreActivity.onErrorDismiss.
 */
package unnamed;

import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.ProgressBar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talsavia.kidstrivia.ui.activity.ScoreActivity;

public final class ScoreErrorListener implements Response.ErrorListener {
    private final ScoreActivity activity;
    private final ProgressBar progressBar;

    public ScoreErrorListener(final ScoreActivity activity, final ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public final void onErrorResponse(final VolleyError error) {
        // The bar is hidden before the Snackbar is made but still serves as its anchor view.
        progressBar.setVisibility(View.GONE);
        Snackbar.make(progressBar, VolleyErrorHelper.getErrorMessage(error), Snackbar.LENGTH_INDEFINITE)
                .setAction("DISMISS", ScoreErrorDismissClickListener.instance).show();
    }
}
