/*
 * Opens the URL of one fixed entry in the play screen's apps list.
 */
package unnamed;

import android.view.View;

import com.talsavia.kidstrivia.ui.activity.PlayActivity;

public final class OpenUrlAtIndexClickListener implements View.OnClickListener {
    private final PlayActivity activity;
    private final int index;

    public OpenUrlAtIndexClickListener(final PlayActivity activity, final int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(final View view) {
        // The index is fixed at construction, but the list is read at click time and must hold
        // more than index entries by then.
        AppUtils.openUrl(activity, activity.apps.get(index).getUrl());
    }
}
