package unnamed;

import android.view.View;

import com.talsavia.kidstrivia.ui.activity.LoginActivity;

/**
 * Each click shows the slide menu, which is the same action as LoginClickListenerTwo.
 */
public final class LoginClickListenerOne implements View.OnClickListener {
    private final LoginActivity activity;

    public LoginClickListenerOne(LoginActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public final void onClick(View view) {
        activity.showSlideMenu();
    }
}
