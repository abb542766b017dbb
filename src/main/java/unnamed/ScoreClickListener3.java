package unnamed;

import android.view.View;

import com.talsavia.kidstrivia.ui.activity.ScoreActivity;

/**
 * Shared stateless DISMISS action for ScoreErrorListener that forwards to
 * ScoreActivity.onErrorDismiss.
 */
final class ScoreClickListener3 implements View.OnClickListener {
    static final View.OnClickListener instance = new ScoreClickListener3();

    private ScoreClickListener3() {
    }

    @Override
    public final void onClick(final View view) {
        ScoreActivity.onErrorDismiss();
    }
}
