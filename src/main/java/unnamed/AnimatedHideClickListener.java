/*
 * Hides the login screen's slide view on click by starting the given animation on it and then
 * setting it to GONE.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.talsavia.kidstrivia.ui.activity.LoginActivity;

public final class AnimatedHideClickListener implements View.OnClickListener {
    private final LoginActivity activity;
    private final Animation animation;

    public AnimatedHideClickListener(LoginActivity activityArg, Animation animationArg) {
        activity = activityArg;
        animation = animationArg;
    }

    @Override
    public final void onClick(View view) {
        activity.slideView.startAnimation(animation);
        // GONE also removes the view from layout, so the views around it take up its space.
        activity.slideView.setVisibility(View.GONE);
    }
}
