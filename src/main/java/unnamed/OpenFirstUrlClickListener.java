/*
 * Opens the URL of the first entry in the play screen's apps list; the list is read at click time,
 * so it must hold at least one entry by then.
 */
package unnamed;

import android.view.View;

import com.talsavia.kidstrivia.ui.activity.PlayActivity;

public final class OpenFirstUrlClickListener implements View.OnClickListener {
    private final PlayActivity activity;

    public OpenFirstUrlClickListener(final PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        AppUtils.openUrl(activity, activity.apps.get(0).getUrl());
    }
}
