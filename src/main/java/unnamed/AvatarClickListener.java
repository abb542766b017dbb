package unnamed;

import android.view.View;

import com.talsavia.kidstrivia.ui.activity.LoginActivity;

/**
 * Each click shows the slide menu, which is the same action as AddAvatarClickListener.
 */
public final class AvatarClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    public AvatarClickListener(LoginActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public final void onClick(View view) {
        activity.showSlideMenu();
    }
}
