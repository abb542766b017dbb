/*
 * Plays quizzes in PlayActivity and checks the screens that follow it, ShowScoreActivity and
 * ShareActivity, against the backend from Support, with a player signed in before each test.
 * Helpers reach into the swipe view's resolvers by reflection: card reads a resolver's rootView
 * and question reads its Question, so tap can pick image or text options and right can read the
 * correct option. Each card is answered with tap and closed with next, which removes it from the
 * stack. play waits for all 14 cards of the default question set before a test starts. ShadowLog
 * and shadowOf supply the log lines and started intents that the tests assert on.
 */
package com.talsavia.kidstrivia;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsavia.kidstrivia.ui.activity.LoginActivity;
import com.talsavia.kidstrivia.ui.activity.PlayActivity;
import com.talsavia.kidstrivia.ui.activity.ScoreActivity;
import com.talsavia.kidstrivia.ui.activity.ShareActivity;
import com.talsavia.kidstrivia.ui.activity.ShowScoreActivity;
import com.talsavia.kidstrivia.ui.view.SelectableRoundedImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import unnamed.Question;
import unnamed.SessionManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Play a quiz, the score screen, the share screen. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    /**
     * Option views in order 1 to 4 for text cards and image cards; tap indexes them with option -
     * 1.
     */
    private static final int[] TEXTS = {R.id.text_op1, R.id.text_op2, R.id.text_op3, R.id.text_op4};
    private static final int[] IMAGES = {R.id.image, R.id.image1, R.id.image2, R.id.image3};
    private static final String LINKS = "ob_photolab_backend/api/public/api/getLink";

    @Before
    public void signIn() {
        // The name Player is what the score saved in showScoreSavesAndOpensTheOtherScreens must
        // carry.
        Support.signIn("Player", 1);
    }

    @Test
    public void playToTheEnd() {
        final PlayActivity play = play();
        final TextView score = play.findViewById(R.id.txt_score);
        // The score reads right answers over the number of cards, 0 of 14 at the start.
        assertEquals("0/14", score.getText().toString());
        // Option 2 is right on the first card: the score rises to 1/14 and that option's container
        // is drawn green.
        tap(play, 2);
        assertEquals("1/14", score.getText().toString());
        assertEquals(R.drawable.btn_green, background(card(play, 0), R.id.text_op2));
        next(play);
        // Taken after next, so this is the new top card; it is kept to check its colours after the
        // taps below.
        final View second = card(play, 0);
        // A wrong tap on 3 and then a tap on the right option 1 leave the score at 1/14, so only
        // the first tap on a card counts; 3 turns red and 1 green.
        tap(play, 3);
        tap(play, 1);
        assertEquals("1/14", score.getText().toString());
        assertEquals(R.drawable.btn_red, background(second, R.id.text_op3));
        assertEquals(R.drawable.btn_green, background(second, R.id.text_op1));
        // Logs are cleared so only the interstitial lines logged from here on are counted.
        ShadowLog.clear();
        next(play);
        // Every remaining card is answered right until one is left; the last is handled apart
        // because closing it ends the game.
        while (play.swipeView.getAllResolvers().size() > 1) {
            tap(play, right(play));
            next(play);
        }
        // counts 10 and 5 took the interstitial branch; the stand-in never loads, so nothing showed
        assertEquals(2, ShadowLog.getLogsForTag(PlayActivity.logTag).stream()
                .filter(l -> l.msg.contains("not loaded")).count());
        // Nothing has been started before the last card is closed.
        assertNull(shadowOf(play).getNextStartedActivity());
        tap(play, right(play));
        next(play);
        // Closing the last card opens ShowScoreActivity with the score as text and as an int: 13
        // of 14, since the second card was first answered wrong.
        final Intent end = shadowOf(play).getNextStartedActivity();
        assertEquals(ShowScoreActivity.class.getName(), end.getComponent().getClassName());
        assertEquals("13/14", end.getStringExtra("SCORE"));
        assertEquals(13, end.getIntExtra("score", -1));
        assertTrue(play.isFinishing());
    }

    @Test
    public void timerEndsAfter25MinutesAndOpensTheScore() {
        final PlayActivity play = play();
        // a timer set again replaces the one that runs
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        play.timerView.setTime(Duration.ofMinutes(25).toMillis());
        play.timerView.startTimer();
        // One second short of the new 25 minutes nothing has started; the last second brings the
        // timer to 00:00 and opens the score screen with no answers, 0/14.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(25).minusSeconds(1));
        assertNull(shadowOf(play).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(play.timerView.getText().toString().endsWith("00:00"));
        final Intent end = shadowOf(play).getNextStartedActivity();
        assertEquals(ShowScoreActivity.class.getName(), end.getComponent().getClassName());
        assertEquals("0/14", end.getStringExtra("SCORE"));
    }

    @Test
    public void cardKinds() {
        final PlayActivity play = play();
        // The card at depth 2 hides its third and fourth options, leaving two.
        assertEquals(View.GONE, card(play, 2).findViewById(R.id.op3_4_container).getVisibility());
        // The card at depth 4 is an image card: image options shown, text options hidden.
        final View images = card(play, 4);
        assertEquals(View.VISIBLE, images.findViewById(R.id.image_container).getVisibility());
        assertEquals(View.GONE, images.findViewById(R.id.text_container).getVisibility());
        assertEquals(View.GONE, card(play, 5).findViewById(R.id.img_bottom_container).getVisibility());
        // The loader is the placeholder drawable; loaded compares constant states, so an image
        // counts only once it holds something else.
        final Drawable loader = play.getResources().getDrawable(R.drawable.app_img_loader);
        for (int i = 0; i < 4; i++) {
            final ImageView image = images.findViewById(IMAGES[i]);
            Support.await("thumbnail " + i, () -> loaded(image, loader));
        }
        // Cards 7 and 8 carry a question image, which must be shown and loaded.
        for (int i : new int[]{7, 8}) {
            final ImageView question = card(play, i).findViewById(R.id.img_question);
            assertEquals(View.VISIBLE, question.getVisibility());
            Support.await("question image " + i, () -> loaded(question, loader));
        }
        // Four right answers bring the image card from depth 4 to the top.
        for (int i = 0; i < 4; i++) {
            tap(play, right(play));
            next(play);
        }
        // Option 1 is wrong on this card: its border turns red, option 2, the right one, green,
        // and the score stays at 4/14.
        tap(play, 1);
        assertEquals(play.getColor(R.color.red), ((SelectableRoundedImageView) images.findViewById(R.id.image)).getBorderColor());
        assertEquals(play.getColor(R.color.green), ((SelectableRoundedImageView) images.findViewById(R.id.image1)).getBorderColor());
        assertEquals("4/14", ((TextView) play.findViewById(R.id.txt_score)).getText().toString());
    }

    @Test
    public void loadingErrors() throws Exception {
        // A 401 on the question load opens login and clears the session token; peek is used so the
        // intent stays for the check below.
        Support.backend.replyNext("getAllQuestionByUser", 401, "Unauthorized", null);
        final PlayActivity refused = Robolectric.buildActivity(PlayActivity.class).setup().get();
        Support.await("login", () -> shadowOf(refused).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(refused).getNextStartedActivity().getComponent().getClassName());
        assertNull(SessionManager.getInstance().getSessionToken());

        // The 401 cleared the token, so the player signs in again.
        signIn();
        // A 200 with no data gives an empty game: the timer is still created and the score reads
        // 0/0.
        Support.backend.replyNext("getAllQuestionByUser", 200, "Questions fetched successfully.", null);
        final PlayActivity empty = Robolectric.buildActivity(PlayActivity.class).setup().get();
        Support.await("an empty game", () -> empty.timerView.countDownTimer != null);
        assertEquals("0/0", empty.scoreView.getText().toString());

        // The server property is saved here and restored in finally, so the retry and later tests
        // reach the backend again.
        final String server = System.getProperty("kidstrivia.server");
        final PlayActivity play;
        // ServerSocket(0) takes a free port; closing it before the activity is built leaves a port
        // nothing listens on, so the load is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("kidstrivia.server", "http://127.0.0.1:" + closed.getLocalPort());
            closed.close();
            play = Robolectric.buildActivity(PlayActivity.class).setup().get();
            Support.await("error view", () -> play.errorView.getVisibility() == View.VISIBLE);
        } finally {
            System.setProperty("kidstrivia.server", server);
        }
        // Clicking the error view retries; with the property restored the retry loads all 14 cards
        // and hides the error view.
        play.errorView.performClick();
        Support.await("cards", () -> play.swipeView.getAllResolvers().size() == 14);
        assertEquals(View.GONE, play.errorView.getVisibility());
    }

    @Test
    public void showScoreSavesAndOpensTheOtherScreens() {
        // Extras as PlayActivity sends them: the text for display, the int for saving.
        final Intent in = new Intent().putExtra("SCORE", "3/14").putExtra("score", 3);
        final ShowScoreActivity show = Robolectric.buildActivity(ShowScoreActivity.class, in).setup().get();
        assertEquals("3/14", ((TextView) show.findViewById(R.id.txtScore)).getText().toString());
        // The size before saving is where the new score will sit in the list.
        final int saved = Support.backend.scores().size();
        // Save posts the score, then opens ShareActivity with the same text; the start is polled
        // because the save reply arrives asynchronously.
        show.findViewById(R.id.save).performClick();
        Support.await("share screen", () -> shadowOf(show).peekNextStartedActivity() != null);
        final Intent share = shadowOf(show).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("3/14", share.getStringExtra("SCORE"));
        final List<Map<String, Object>> scores = Support.backend.scores();
        assertEquals(saved + 1, scores.size());
        assertEquals(3, scores.get(saved).get("score"));
        assertEquals("Player", scores.get(saved).get("user_name"));
        // Each button is tried on a new activity, as every click finishes the one it is on; skip
        // opens nothing, the others open ScoreActivity.
        for (int id : new int[]{R.id.skip, R.id.leaderboards, R.id.myscore}) {
            final ShowScoreActivity other = Robolectric.buildActivity(ShowScoreActivity.class, in).setup().get();
            other.findViewById(id).performClick();
            assertTrue(other.isFinishing());
            final Intent next = shadowOf(other).getNextStartedActivity();
            if (id == R.id.skip) {
                assertNull(next);
            } else {
                assertEquals(ScoreActivity.class.getName(), next.getComponent().getClassName());
                // The default passed is the opposite of the expected value, so a missing ismyscore
                // extra fails.
                assertEquals(id == R.id.myscore, next.getBooleanExtra("ismyscore", id != R.id.myscore));
            }
        }
    }

    @Test
    public void shareScreen() {
        final Intent in = new Intent().putExtra("SCORE", "3/14");
        final ShareActivity share = Robolectric.buildActivity(ShareActivity.class, in).setup().get();
        assertEquals("3/14", ((TextView) share.findViewById(R.id.txtScore)).getText().toString());
        final RecyclerView.Adapter<?> list = share.recyclerView.getAdapter();
        Support.await("links", () -> list.getItemCount() == 4);
        // The links load leaves a non-empty ads token in the session.
        assertTrue(SessionManager.getInstance().getAdsToken().length() > 0);
        ShadowLog.clear();
        // Two fetches in a row both must log a reply and still leave four items, not eight, so
        // each reply replaces the list.
        share.fetchLinks();
        share.fetchLinks();
        Support.await("two link lists", () -> ShadowLog.getLogsForTag(ShareActivity.TAG).stream()
                .filter(l -> l.msg.startsWith("getAllAdvertise Response : ")).count() == 2);
        assertEquals(4, list.getItemCount());

        final int[] buttons = {R.id.btnFB, R.id.btnWP, R.id.btnInsta};
        final String[] apps = {"com.facebook.katana", "com.whatsapp", "com.instagram.android"};
        // Each share button opens a chooser wrapping an ACTION_SEND aimed at that app's package.
        for (int i = 0; i < 3; i++) {
            share.findViewById(buttons[i]).performClick();
            final Intent chooser = shadowOf(share).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(apps[i], send.getPackage());
        }
        // Rate us opens the market details page of the app's own package.
        share.findViewById(R.id.btnRateUs).performClick();
        assertEquals("market://details?id=" + share.getPackageName(),
                shadowOf(share).getNextStartedActivity().getDataString());
        share.findViewById(R.id.btnBack).performClick();
        assertTrue(share.isFinishing());
        // Play is tried on a new activity because back already finished the first one.
        final ShareActivity other = Robolectric.buildActivity(ShareActivity.class, in).setup().get();
        other.findViewById(R.id.play).performClick();
        assertTrue(other.isFinishing());
    }

    /**
     * Waits for all 14 cards of the default question set, so every test starts with a full stack.
     */
    private static PlayActivity play() {
        final PlayActivity play = Robolectric.buildActivity(PlayActivity.class).setup().get();
        Support.await("cards", () -> play.swipeView.getAllResolvers().size() == 14);
        return play;
    }

    /**
     * getDeclaredField looks only in the object's own class, not its superclasses; any reflection
     * failure becomes an AssertionError that fails the test.
     */
    private static Object field(Object owner, String name) {
        try {
            final Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The view of a card, depth 0 being the top card. */
    private static View card(PlayActivity play, int depth) {
        return (View) field(play.swipeView.getAllResolvers().get(depth), "rootView");
    }

    private static Question question(PlayActivity play) {
        // The Question behind the top card, which tap and right both read.
        return (Question) field(play.swipeView.getAllResolvers().get(0), "question");
    }

    private static int right(PlayActivity play) {
        // getTrueAnswer holds the right option number, 1 to 4, as text.
        return Integer.parseInt(question(play).getTrueAnswer());
    }

    /** Taps option 1..4 of the top card: its image or its text, as the card shows them. */
    private static void tap(PlayActivity play, int option) {
        // getIsImage equal to 1 picks the image options; any other value picks the text options.
        final int[] ids = question(play).getIsImage() == 1 ? IMAGES : TEXTS;
        card(play, 0).findViewById(ids[option - 1]).performClick();
    }

    private static void next(PlayActivity play) {
        final View next = card(play, 0).findViewById(R.id.btn_next);
        // Checked first, so a hidden next button fails the test rather than being clicked.
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
    }

    private static int background(View card, int optionId) {
        // The colour is set on the option's parent, and the shadow tells which drawable resource
        // that background was made from.
        return shadowOf(((View) card.findViewById(optionId).getParent()).getBackground()).getCreatedFromResId();
    }

    private static boolean loaded(ImageView image, Drawable loader) {
        final Drawable d = image.getDrawable();
        // A null drawable or the loader's own constant state both count as not loaded.
        return d != null && d.getConstantState() != loader.getConstantState();
    }
}
