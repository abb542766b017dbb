package unnamed;

import android.view.View;

import com.talsavia.kidstrivia.ui.activity.PlayActivity;

/**
 * Loads the questions again when the play screen's error view is tapped.
 */
public final class PlayClickListener implements View.OnClickListener {
    private final PlayActivity activity;

    public PlayClickListener(final PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.loadQuestions();
    }
}
