/*
 * A single shared, stateless DISMISS action for ScoreErrorListener's Snackbar, forwarding each tap
 * to ScoreActivity.onErrorDismiss; the private constructor keeps it single.
 */
package unnamed;

import android.view.View;

import com.talsavia.kidstrivia.ui.activity.ScoreActivity;

final class ScoreErrorDismissClickListener implements View.OnClickListener {
    static final View.OnClickListener instance = new ScoreErrorDismissClickListener();

    private ScoreErrorDismissClickListener() {
    }

    @Override
    public final void onClick(final View view) {
        ScoreActivity.onErrorDismiss();
    }
}
