package unnamed;

import android.view.View;

import com.talsavia.kidstrivia.ui.activity.SettingsActivity;

/**
 * Starts the app's share flow through AppUtils.shareText with a chooser title.
 */
public final class SettingsShareClickListener implements View.OnClickListener {
    private final SettingsActivity activity;

    public SettingsShareClickListener(final SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        AppUtils.shareText(activity, "", "Share Application", "Share with..");
    }
}
