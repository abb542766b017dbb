package unnamed;

import android.view.View;

import com.talsavia.kidstrivia.ui.activity.PlayActivity;

/**
 * Forwards the play button click to PlayActivity.loadApps.
 */
public final class PlayClickListener implements View.OnClickListener {
    private final PlayActivity activity;

    public PlayClickListener(final PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.loadApps();
    }
}
