package unnamed;

import android.view.View;

import com.talsavia.kidstrivia.ui.activity.LoginActivity;

/**
 * Each click shows the slide menu, which is the same action as LoginClickListenerOne.
 */
public final class LoginClickListenerTwo implements View.OnClickListener {
    private final LoginActivity activity;

    public LoginClickListenerTwo(LoginActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public final void onClick(View view) {
        activity.showSlideMenu();
    }
}
