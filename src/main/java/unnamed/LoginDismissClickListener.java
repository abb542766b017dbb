/*
 * Stateless listener shared through INSTANCE. Each click calls LoginActivity's static
 * onDismissClicked, so the listener holds no activity reference.
 */
package unnamed;

import android.view.View;

import com.talsavia.kidstrivia.ui.activity.LoginActivity;

final class LoginDismissClickListener implements View.OnClickListener {
    static final View.OnClickListener INSTANCE = new LoginDismissClickListener();

    private LoginDismissClickListener() {
    }

    @Override
    public final void onClick(View view) {
        LoginActivity.onDismissClicked();
    }
}
