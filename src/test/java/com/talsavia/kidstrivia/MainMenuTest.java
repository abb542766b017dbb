/*
 * Drives the main menu and in-house ads screens under Robolectric against the backend from
 * Support. That backend's replyNext queues a status, message and data for the next request to a
 * path, and its requestCount tallies requests per path. Each test builds activities through setup,
 * waits with await until an asynchronous load has reached the views, then checks views, stored
 * session values and the intents that clicks start. SessionManager is one shared instance whose
 * tokens carry over between activities and tests, so tests set a session token first and reuse the
 * ads token an earlier load stored. settledCount gives late requests time to arrive before they
 * are counted.
 */
package com.talsavia.kidstrivia;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talsavia.kidstrivia.ui.activity.InHouseAdsActivity;
import com.talsavia.kidstrivia.ui.activity.LoginActivity;
import com.talsavia.kidstrivia.ui.activity.MainActivity;
import com.talsavia.kidstrivia.ui.activity.PlayActivity;
import com.talsavia.kidstrivia.ui.activity.PurchaseActivity;
import com.talsavia.kidstrivia.ui.activity.ScoreActivity;
import com.talsavia.kidstrivia.ui.activity.SettingsActivity;
import com.talsavia.kidstrivia.ui.activity.ShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

import unnamed.Advertisement;
import unnamed.SessionManager;

import static com.talsavia.kidstrivia.Support.await;
import static com.talsavia.kidstrivia.Support.backend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main menu with its ads pager and buttons, and the in-house ads list. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    /**
     * Every replyNext and requestCount here keys on this path, so it must match the path the menu
     * and list screens request.
     */
    private static final String GET_LINK = "ob_backend/api/public/api/getLink";
    /**
     * Shared singleton: tokens set here are what the activities read and what they overwrite on
     * token expiry, re-login or logout.
     */
    private static final SessionManager session = SessionManager.getInstance();

    /** Glide is one per process: a load the last test left half done would hold this test's. */
    @Before
    public void freshGlide() {
        Glide.tearDown();
    }

    @Test
    public void pagerShowsTheLinksAndButtonsOpenTheirScreens() {
        // The token is set before setup, which runs create, start and resume, so the screen starts
        // with a signed-in session.
        session.setSessionToken("token");
        // The controller is kept so the activity can be paused, stopped and destroyed at the end
        // of the test.
        final ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = shown.get();
        final ViewPager pager = main.findViewById(R.id.pagerAdvertise);
        // The adapter is set only after the links reply arrives, so the test polls for it instead
        // of checking right after setup.
        await("the ads pager", () -> pager.getAdapter() != null);
        assertNotNull(session.getAdsToken());
        // One pager page per link, three with the backend's default list.
        assertEquals(3, pager.getAdapter().getCount());
        // The loaded links are also kept in SessionManager; checking the name of the last one
        // shows the whole list was stored in order.
        final List<Advertisement> stored = SessionManager.getAdvertisements();
        assertEquals("Colour Zoo", stored.get(stored.size() - 1).getName());
        // A page counts as loaded once its progress bar is gone, meaning its banner has arrived.
        await("the first banner", () -> pager.getChildCount() > 0
                && pager.getChildAt(0).findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // Five seconds of main-looper time let the auto-turn fire once, moving from page 0 to page
        // 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, pager.getCurrentItem());

        // Each assertStarts clicks one button and returns the intent it started, so extras can be
        // checked on the result.
        assertStarts(main, R.id.txt_play, PlayActivity.class);
        // Score and leaderboards open the same ScoreActivity and differ only in the ismyscore
        // extra; each default passed is the opposite of the expected value, so a missing extra
        // fails.
        assertTrue(assertStarts(main, R.id.txt_score, ScoreActivity.class).getBooleanExtra("ismyscore", false));
        assertFalse(assertStarts(main, R.id.txt_leaderboards, ScoreActivity.class).getBooleanExtra("ismyscore", true));
        assertStarts(main, R.id.txt_removeads, PurchaseActivity.class);
        assertStarts(main, R.id.txt_settings, SettingsActivity.class);
        assertStarts(main, R.id.btn_ads, InHouseAdsActivity.class);
        // More apps opens a market developer page with ACTION_VIEW rather than a screen of the
        // app, so its intent is checked by action and data.
        main.findViewById(R.id.txt_moreapps).performClick();
        final Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertTrue(more.getDataString().startsWith("market://developer?id="));
        // Besides opening login, logout must clear the session token and finish the menu.
        assertStarts(main, R.id.btn_logout, LoginActivity.class);
        assertNull(session.getSessionToken());
        assertTrue(main.isFinishing());
        // the pager stops turning with the screen
        final int page = pager.getCurrentItem();
        // The page is noted before destroy; ten seconds of looper time later it has not moved, so
        // no auto-turn runs once the screen is gone.
        shown.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(page, pager.getCurrentItem());
    }

    @Test
    public void errorShowsEmptyViewExpiredTokenIsReplacedAndAdFreeHidesAds() {
        session.setSessionToken("token");
        // The first links request fails with 500, so the screen shows its empty view and never
        // sets an adapter.
        backend.replyNext(GET_LINK, 500, "Server down", null);
        final MainActivity failed = Robolectric.buildActivity(MainActivity.class).setup().get();
        await("the empty view", () -> failed.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        assertNull(((ViewPager) failed.findViewById(R.id.pagerAdvertise)).getAdapter());

        // The ads token stored by earlier loads becomes the one the 401 reply hands back, and
        // "stale" replaces it so the next request goes out with an expired token.
        final String valid = session.getAdsToken();
        session.setAdsToken("stale");
        backend.replyNext(GET_LINK, 401, "Token Expired.", "{\"new_token\":\"" + valid + "\"}");
        // Counted before the reload: a 401 costs two requests, the refused one and the retry with
        // the new token, hence loads + 2.
        final int loads = backend.requestCount(GET_LINK);
        final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final ViewPager pager = controller.get().findViewById(R.id.pagerAdvertise);
        await("the reloaded pager", () -> pager.getAdapter() != null);
        assertEquals(valid, session.getAdsToken());
        assertEquals(loads + 2, backend.requestCount(GET_LINK));
        assertEquals(View.GONE, controller.get().findViewById(R.id.emptyView).getVisibility());

        // 400: a new guest login, whose reply loads the links once more
        backend.replyNext(GET_LINK, 400, "Bad request", null);
        // A 400 leads to a guest login whose reply loads the links again, so two requests as well;
        // settledCount waits so that a late third request would be counted too.
        final int before = backend.requestCount(GET_LINK);
        final ViewPager again = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.pagerAdvertise);
        await("the pager after a new login", () -> again.getAdapter() != null);
        assertEquals(before + 2, settledCount(GET_LINK));

        // a reply without data is an empty list
        backend.replyNext(GET_LINK, 200, "Links fetched successfully.", null);
        // The activity is not kept; only its log line shows that a 200 reply with no data was
        // taken as an empty list.
        Robolectric.buildActivity(MainActivity.class).setup();
        await("the empty reply", () -> ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(l -> l.msg.equals("Advertise Empty list")));

        // After the ad-free purchase, pausing and resuming the earlier screen must hide the pager,
        // indicator and ads button, so the check runs on resume and not only on create.
        session.markAdFreePurchased();
        controller.pause().resume();
        for (int id : new int[]{R.id.pagerAdvertise, R.id.indicator, R.id.btn_ads}) {
            assertEquals(View.GONE, controller.get().findViewById(id).getVisibility());
        }
    }

    @Test
    public void listShowsTheLinksAndTapsOpenTheirUrl() {
        // With no queued reply the default three links are served; counting first checks the
        // screen makes exactly one request.
        final int loads = backend.requestCount(GET_LINK);
        final InHouseAdsActivity ads = Robolectric.buildActivity(InHouseAdsActivity.class).setup().get();
        // Position 1 must also be bound, because its row views are read right after.
        await("the list", () -> ads.recyclerView.getAdapter().getItemCount() == 3
                && ads.recyclerView.findViewHolderForAdapterPosition(1) != null);
        assertEquals(loads + 1, backend.requestCount(GET_LINK));
        assertEquals(View.GONE, ads.emptyView.getVisibility());
        final View row = ads.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Counting Stars", ((TextView) row.findViewById(R.id.txtAppName)).getText().toString());
        assertEquals("Learn numbers by counting stars.", ((TextView) row.findViewById(R.id.txtAppSubDetail)).getText().toString());
        // Logo and banner count as loaded once both hold a BitmapDrawable and both progress bars
        // are gone.
        await("logo and banner", () -> ((ImageView) row.findViewById(R.id.curveAppImageView)).getDrawable() instanceof BitmapDrawable
                && ((ImageView) row.findViewById(R.id.imgBanner)).getDrawable() instanceof BitmapDrawable
                && row.findViewById(R.id.progressBar).getVisibility() == View.GONE
                && row.findViewById(R.id.progressBar2).getVisibility() == View.GONE);

        // The install button and the banner of a row must both open that row's store URL.
        final String url = "https://play.google.com/store/apps/details?id=com.example.countingstars";
        for (int id : new int[]{R.id.btnInstall, R.id.imgBanner}) {
            row.findViewById(id).performClick();
            final Intent open = shadowOf(ads).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals(url, open.getDataString());
        }
    }

    @Test
    public void emptyListShowsEmptyViewAndErrorViewRetries() {
        // An empty link_list and a reply with no data both must end on the empty view with the
        // list hidden.
        backend.replyNext(GET_LINK, 200, "Links fetched successfully.", "{\"link_list\":[]}");
        final InHouseAdsActivity empty = Robolectric.buildActivity(InHouseAdsActivity.class).setup().get();
        await("the empty view", () -> empty.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.recyclerView.getVisibility());
        backend.replyNext(GET_LINK, 200, "Links fetched successfully.", null);
        final InHouseAdsActivity none = Robolectric.buildActivity(InHouseAdsActivity.class).setup().get();
        await("the empty view", () -> none.emptyView.getVisibility() == View.VISIBLE);

        // A 500 shows the error view instead of the empty view; clicking it retries, and with
        // nothing queued the retry gets the default three links.
        backend.replyNext(GET_LINK, 500, "Server down", null);
        final InHouseAdsActivity failed = Robolectric.buildActivity(InHouseAdsActivity.class).setup().get();
        await("the error view", () -> failed.errorView.getVisibility() == View.VISIBLE);
        failed.errorView.performClick();
        await("the list", () -> failed.recyclerView.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, failed.errorView.getVisibility());
        assertEquals(View.VISIBLE, failed.recyclerView.getVisibility());
    }

    @Test
    public void expiredAdsTokenIsReplacedOnTheListAndShareScreens() {
        session.setSessionToken("token");
        final InHouseAdsActivity first = Robolectric.buildActivity(InHouseAdsActivity.class).setup().get();
        await("the list", () -> first.recyclerView.getAdapter().getItemCount() == 3);
        final String valid = session.getAdsToken();
        // The stored token is kept as the one the 401 returns, then replaced so the next list load
        // is refused.
        session.setAdsToken("stale");
        backend.replyNext(GET_LINK, 401, "Token Expired.", "{\"new_token\":\"" + valid + "\"}");
        final InHouseAdsActivity ads = Robolectric.buildActivity(InHouseAdsActivity.class).setup().get();
        await("the reloaded list", () -> ads.recyclerView.getAdapter().getItemCount() == 3);
        assertEquals(valid, session.getAdsToken());
        // A 400 on the list screen means a guest login and a second load, counted once late
        // requests have settled.
        backend.replyNext(GET_LINK, 400, "Bad request", null);
        final int before = backend.requestCount(GET_LINK);
        final InHouseAdsActivity relogged = Robolectric.buildActivity(InHouseAdsActivity.class).setup().get();
        await("the list after a new login", () -> relogged.recyclerView.getAdapter().getItemCount() == 3);
        assertEquals(before + 2, settledCount(GET_LINK));

        // ShareActivity loads from another path; a 401 there must also store the new ads token
        // while leaving the session token unchanged.
        backend.replyNext("ob_photolab_backend/api/public/api/getLink", 401, "Token Expired.", "{\"new_token\":\"" + valid + "\"}");
        final ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        // The default reply on the share path holds four links.
        await("the share list", () -> share.recyclerView.getAdapter().getItemCount() == 4);
        assertEquals(valid, session.getAdsToken());
        assertEquals("token", session.getSessionToken());
        final String shareLinks = "ob_photolab_backend/api/public/api/getLink";
        // A 400 on the share path costs two requests as well: the refused one and the load after
        // the new login.
        backend.replyNext(shareLinks, 400, "Bad request", null);
        final int shareLoads = backend.requestCount(shareLinks);
        final ShareActivity reshared = Robolectric.buildActivity(ShareActivity.class).setup().get();
        await("the share list after a new login", () -> reshared.recyclerView.getAdapter().getItemCount() == 4);
        assertEquals(shareLoads + 2, settledCount(shareLinks));
    }

    /** Requests to a path once those still under way have had half a second to arrive. */
    private static int settledCount(String path) {
        // await keeps checking the condition, so the count is read only after 500 ms of wall-clock
        // time; a request arriving later than that is missed.
        final long end = System.currentTimeMillis() + 500;
        await("requests under way", () -> System.currentTimeMillis() > end);
        return backend.requestCount(path);
    }

    /**
     * A click that starts nothing leaves next null, so the test fails on getComponent instead of
     * passing.
     */
    private static Intent assertStarts(MainActivity main, int buttonId, Class<?> screen) {
        main.findViewById(buttonId).performClick();
        final Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}
