/*
 * Launches screens under Robolectric against the app class and checks where the launcher and the
 * login screen send the user. Whether a SessionManager token is set decides the route: without one
 * MainActivity starts LoginActivity and finishes, with one LoginActivity starts MainActivity and
 * finishes. The second test sets a token before opening the screens and clears it before
 * LoginActivity, so each screen stays open to show its key view.
 */
package com.talsavia.kidstrivia;

import android.app.Activity;
import android.content.Intent;

import com.talsavia.kidstrivia.ui.activity.InHouseAdsActivity;
import com.talsavia.kidstrivia.ui.activity.LoginActivity;
import com.talsavia.kidstrivia.ui.activity.MainActivity;
import com.talsavia.kidstrivia.ui.activity.PlayActivity;
import com.talsavia.kidstrivia.ui.activity.PurchaseActivity;
import com.talsavia.kidstrivia.ui.activity.ScoreActivity;
import com.talsavia.kidstrivia.ui.activity.SettingsActivity;
import com.talsavia.kidstrivia.ui.activity.ShareActivity;
import com.talsavia.kidstrivia.ui.activity.ShowScoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.SessionManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherSendsAUserWithoutSessionToLogin() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof KidsTriviaApp);
        // setup() runs create through resume, so the redirect has already been started when get()
        // returns.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        // Building the login screen from the very Intent the launcher sent checks that the route
        // opens it.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertNotNull(login.findViewById(R.id.nickName));

        // With a token set, a fresh LoginActivity is expected to skip its form and forward to
        // MainActivity.
        SessionManager.getInstance().setSessionToken("token");
        final LoginActivity signedIn = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(signedIn).getNextStartedActivity().getComponent().getClassName());
        assertTrue(signedIn.isFinishing());
    }

    @Test
    public void everyScreenOpensWithItsLayout() {
        SessionManager.getInstance().setSessionToken("token");
        // ShowScoreActivity and ShareActivity both get this SCORE extra, "3/5".
        final Intent score = new Intent().putExtra("SCORE", "3/5");
        open(MainActivity.class, null, R.id.txt_play);
        open(PlayActivity.class, null, R.id.swipeView);
        open(ShowScoreActivity.class, score, R.id.txtScore);
        open(ScoreActivity.class, null, R.id.rvScore);
        open(ShareActivity.class, score, R.id.listAllAd);
        open(PurchaseActivity.class, null, R.id.btnPurchase);
        open(InHouseAdsActivity.class, null, R.id.listAllApp);
        open(SettingsActivity.class, null, R.id.profile_image);
        // Cleared because, as the first test shows, LoginActivity with a token forwards to
        // MainActivity and finishes.
        SessionManager.getInstance().clearSession();
        open(LoginActivity.class, null, R.id.loginButton);
    }

    /**
     * Failures name the screen; isShown also needs every ancestor visible.
     */
    private static void open(Class<? extends Activity> type, Intent intent, int viewId) {
        final Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        assertNotNull(type.getSimpleName(), activity.findViewById(viewId));
        assertTrue(type.getSimpleName(), activity.findViewById(viewId).isShown());
    }
}
