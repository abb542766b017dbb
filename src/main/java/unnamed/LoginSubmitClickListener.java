/*
 * Submits the login form on click. It validates the nickname, shows the progress bar and starts a
 * guest login through QuizApi with either the chosen avatar id or the image file. The success and
 * failure listeners are built here and receive the same progress bar.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import com.talsavia.kidstrivia.R;
import com.talsavia.kidstrivia.ui.activity.LoginActivity;

public final class LoginSubmitClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    public LoginSubmitClickListener(LoginActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public final void onClick(View view) {

        final String loginName = activity.nickName.getText().toString();

        // An empty name is ignored with no message. The text is not trimmed, so spaces count
        // toward the limit: 18 characters pass and 19 get the error.
        if (loginName.isEmpty()) {
            return;
        } else if (loginName.length() > 18) {
            activity.nickName.setError("Nickname too long.");
            return;
        }

        // When a local image file exists, selectedAvatarId is cleared and goes to the login call as
        // null next to the file.
        if (activity.imageFile != null) {
            if (activity.imageFile.exists()) {
                activity.selectedAvatarId = null;
            }
        }

        // If the layout has no such view, progressBar is null. It is then skipped here and passed
        // as null to both listeners.
        ProgressBar progressBar = (ProgressBar) activity.findViewById(R.id.progress_bar);

        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        QuizApi.doGuestLogin(activity, loginName, activity.selectedAvatarId, activity.imageFile, new GuestLoginListener(activity, progressBar, loginName), new LoginErrorListener(activity, progressBar));
    }
}
