/*
 * Closes the settings slide panel by playing the slide_down animation that
 * SettingsPanelOpenListener stored in slideAnimation and then hiding the panel; that field is set
 * before this listener is attached.
 */
package unnamed;

import android.view.View;

import com.talsavia.kidstrivia.ui.activity.SettingsActivity;

final class SettingsPanelCloseListener implements View.OnClickListener {
    private final SettingsActivity activity;

    SettingsPanelCloseListener(final SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.slideView.startAnimation(activity.slideAnimation);
        activity.slideView.setVisibility(View.GONE);
    }
}
