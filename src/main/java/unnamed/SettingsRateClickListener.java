/*
 * When tapped, opens this app's own store page through AppUtils.openPlayStore, using the running
 * package name from getPackageName.
 */
package unnamed;

import android.view.View;

import com.talsavia.kidstrivia.ui.activity.SettingsActivity;

public final class SettingsRateClickListener implements View.OnClickListener {
    private final SettingsActivity activity;

    public SettingsRateClickListener(final SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        AppUtils.openPlayStore(activity, activity.getPackageName());
    }
}
