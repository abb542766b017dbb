/*
 * Exercises guest login on LoginActivity against QuizBackend, with the session cleared and a fresh
 * login screen before each test. The success path waits with Support.await for the avatar list to
 * load, picks a stock avatar, then checks the started activity, the saved session and the user the
 * backend stored. The failure paths check that no token is stored and no screen started, and the
 * length case also that no login request reaches the backend.
 */
package com.talsavia.kidstrivia;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talsavia.kidstrivia.ui.activity.LoginActivity;
import com.talsavia.kidstrivia.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.QuizBackend;
import unnamed.SessionManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Guest login against the backend stand-in, and its branches. */
@RunWith(RobolectricTestRunner.class)
public class GuestLoginTest {
    // Starts the stand-in and sets the server before the first request can leave.
    private static final QuizBackend backend = Support.backend;
    private LoginActivity login;

    @Before
    public void openLogin() {
        // Cleared before the screen is built, so a session left by an earlier test cannot carry
        // into this one.
        SessionManager.getInstance().clearSession();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void nicknameAndStockAvatarLogInAndOpenMain() {
        final RecyclerView avatars = login.findViewById(R.id.rvAvatars);
        // The list fills asynchronously; more than two items means position 2 exists.
        Support.await("the avatar list", () -> avatars.getAdapter() != null && avatars.getAdapter().getItemCount() > 2);
        login.nickName.setText("Robin");
        login.addAvatar.performClick();
        // Items in the adapter are not yet laid-out children, so the tiles are awaited separately.
        Support.await("the avatar tiles", () -> avatars.getChildCount() > 2);
        // Tile at position 2 must reach the backend as avatar_id 3, as the last assertion checks.
        avatars.getChildAt(2).findViewById(R.id.avatar).performClick();
        login.loginButton.performClick();
        Support.await("the main screen", () -> login.isFinishing());

        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        final Map<String, Object> user = backend.userByName("Robin");
        final SessionManager session = SessionManager.getInstance();
        assertEquals(user.get("token"), session.getSessionToken());
        assertEquals("Robin", session.getUsername());
        assertEquals(user.get("thumbnail_img"), session.prefs.getString("headshot_compressed_image", null));
        assertEquals(3, user.get("avatar_id"));
    }

    @Test
    public void emptyOrTooLongNicknameSendsNothing() {
        // The count is taken first so only requests made by this test are compared.
        final int before = backend.requestCount("/quiz_games/api/public/api/doLoginForGuest");
        login.loginButton.performClick();
        // An empty name shows no field error, yet still sends nothing.
        assertNull(login.nickName.getError());
        // "Nineteen characters" is 19 characters long, so the screen's limit lies below 19.
        login.nickName.setText("Nineteen characters");
        login.loginButton.performClick();
        assertEquals("Nickname too long.", login.nickName.getError().toString());
        // The progress bar stays hidden, another sign that no request started.
        assertEquals(View.GONE, login.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(before, backend.requestCount("/quiz_games/api/public/api/doLoginForGuest"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void serverErrorShowsItsMessage() {
        // Only the server trims the name, so spaces pass the screen and come back as an error.
        login.nickName.setText("   ");
        login.loginButton.performClick();
        final View root = login.getWindow().getDecorView();
        // The message comes back in the server's reply and is shown in a snackbar, so the test
        // waits for it rather than checking at once.
        Support.await("the error snackbar", () -> Support.withText(root, "Please enter user name.") != null);
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(SessionManager.getInstance().getSessionToken());
    }
}
