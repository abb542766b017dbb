/*
 * A single shared, stateless DISMISS action for ScoreRetryErrorListener's Snackbar, forwarding
 * each tap to ScoreActivity.onRetryErrorDismiss.
 */
package unnamed;

import android.view.View;

import com.talsavia.kidstrivia.ui.activity.ScoreActivity;

final class ScoreDismissClickListener implements View.OnClickListener {
    static final View.OnClickListener instance = new ScoreDismissClickListener();

    private ScoreDismissClickListener() {
    }

    @Override
    public final void onClick(final View view) {
        ScoreActivity.onRetryErrorDismiss();
    }
}
