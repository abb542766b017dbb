package unnamed;

import android.view.View;

import com.talsavia.kidstrivia.ui.activity.LoginActivity;

/**
 * Each click shows the slide menu, which is the same action as AvatarClickListener.
 */
public final class AddAvatarClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    public AddAvatarClickListener(LoginActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public final void onClick(View view) {
        activity.showSlideMenu();
    }
}
