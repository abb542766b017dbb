/*
 * Checks the exit dialog MainActivity shows on back and the FeedbackDialog that ShowScoreActivity
 * shows as it opens. press opens the exit dialog, checks the button label and clicks it, idling
 * the main looper so the click takes effect. The rating test sets stars on the dialog's RatingBar
 * found with find, reads started activities from the application's shadow, and learns whether
 * feedback was recorded from the "is_feedback_given" preference.
 */
package com.talsavia.kidstrivia;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import com.talsavia.kidstrivia.ui.activity.MainActivity;
import com.talsavia.kidstrivia.ui.activity.ShowScoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import unnamed.FeedbackDialog;
import unnamed.SessionManager;

import static com.talsavia.kidstrivia.Support.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The exit dialog and the rating dialog. */
@RunWith(RobolectricTestRunner.class)
public class ExitAndRatingDialogTest {
    private static final SessionManager session = SessionManager.getInstance();

    @Test
    public void backOnTheMenuAsksBeforeExit() {
        Support.backend.baseUrl(); // from here on the app's requests go to the stand-in
        session.setSessionToken("token");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        press(main, AlertDialog.BUTTON_POSITIVE, "Yes");
        final Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().startsWith("market://developer?id="));

        // "Rate App" shows the rating dialog over the menu and leaves the activity running.
        press(main, AlertDialog.BUTTON_NEUTRAL, "Rate App");
        assertTrue(ShadowDialog.getLatestDialog() instanceof FeedbackDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(main.isFinishing());

        // Only "No" finishes the activity.
        press(main, AlertDialog.BUTTON_NEGATIVE, "No");
        assertTrue(main.isFinishing());
    }

    @Test
    public void ratingDialogSendsHighRatingsToTheStoreAndLowOnesToMail() {
        Dialog rating = showScore();
        // Four stars is enough on its own: with no button pressed, the store details page opens,
        // feedback is recorded and the dialog closes.
        find(rating.getWindow().getDecorView(), RatingBar.class).setRating(4f);
        final Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.talsavia.kidstrivia", store.getDataString());
        assertTrue(feedbackGiven());
        assertFalse(rating.isShowing());

        // The flag is reset so the second pass starts as if no feedback had been given.
        session.setFeedbackGiven(false);
        // Registers an activity that accepts SENDTO with a mailto scheme, so the package manager
        // can resolve the mail intent the dialog builds.
        final ComponentName mailApp = new ComponentName("mail.app", "mail.app.Compose");
        final IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addDataScheme("mailto");
        final ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(mailApp);
        packages.addIntentFilterForActivity(mailApp, filter);
        rating = showScore();
        // Two stars shows a text field instead of leaving; Submit then starts a chooser wrapping a
        // mailto intent whose text begins with what was typed.
        find(rating.getWindow().getDecorView(), RatingBar.class).setRating(2f);
        final EditText field = find(rating.getWindow().getDecorView(), EditText.class);
        assertTrue(field.isShown());
        field.setText("More animals please");
        withText(rating.getWindow().getDecorView(), "Submit").performClick();
        final Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        final Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("feedback@studio.example", sent.getData().getSchemeSpecificPart());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("More animals please"));
        assertTrue(feedbackGiven());
        assertFalse(rating.isShowing());
    }

    @Test
    public void notNowOnTheScoreScreenOnlyClosesTheDialog() {
        final Dialog rating = showScore();
        // "Not Now" closes the dialog without recording feedback.
        withText(rating.getWindow().getDecorView(), "Not Now").performClick();
        assertFalse(rating.isShowing());
        assertFalse(feedbackGiven());
    }

    /** The score screen shows the rating dialog as it opens. */
    private static Dialog showScore() {
        session.setSessionToken("token");
        Robolectric.buildActivity(ShowScoreActivity.class, new Intent().putExtra("SCORE", "3/5")).setup();
        // The dialog must be a FeedbackDialog and already showing right after setup, with nothing
        // clicked.
        assertTrue(ShadowDialog.getLatestDialog() instanceof FeedbackDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Back, then a button of the exit dialog; the dialog hands the press on through the looper. */
    private static void press(MainActivity main, int button, String label) {
        // Each call begins with a fresh back press, so one activity can go through several buttons
        // in turn.
        main.onBackPressed();
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The title and label checks make sure the button constant maps to the expected text, for
        // example BUTTON_NEUTRAL to "Rate App".
        assertEquals("Exit", shadowOf(dialog).getTitle().toString());
        assertEquals(label, dialog.getButton(button).getText().toString());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean feedbackGiven() {
        // Reads the stored preference directly, false when it was never written.
        return session.prefs.getBoolean("is_feedback_given", false);
    }

    /**
     * Depth-first: returns the root itself when it matches, otherwise the first match in child
     * order, or null when there is none.
     */
    private static <T> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            final T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
