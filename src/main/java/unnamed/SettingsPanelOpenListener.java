/*
 * Opens the settings slide panel: it plays slideup on the panel, makes it visible and wires the
 * panel's close button to a new SettingsPanelCloseListener.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.talsavia.kidstrivia.R;
import com.talsavia.kidstrivia.ui.activity.SettingsActivity;

public final class SettingsPanelOpenListener implements View.OnClickListener {
    private final SettingsActivity activity;

    public SettingsPanelOpenListener(final SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        Animation slideUp = AnimationUtils.loadAnimation(activity, R.anim.slideup);
        // Stored on the activity so the close listener can play it; the animation is loaded again
        // on each open.
        activity.slideAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_down);
        ((ImageView) activity.slideView.findViewById(R.id.img_close))
                .setOnClickListener(new SettingsPanelCloseListener(activity));
        activity.slideView.startAnimation(slideUp);
        activity.slideView.setVisibility(View.VISIBLE);
    }
}
