/*
 * Drives PurchaseActivity and the ad-showing screens against PlayBillingStandIn, reset to nothing
 * owned before each test, and reads the outcome from SessionManager and the views. Each scenario
 * sets what billing will answer (an owned item, or one allowed purchase), triggers a buy click or
 * a PURCHASES_UPDATED broadcast, runs the main looper so queued callbacks are delivered, and then
 * checks the ad-free flags, the tick and button on the purchase screen, and whether ad log lines
 * appear.
 */
package com.talsavia.kidstrivia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.vending.billing.PlayBillingStandIn;
import com.talsavia.kidstrivia.ui.activity.PlayActivity;
import com.talsavia.kidstrivia.ui.activity.PurchaseActivity;
import com.talsavia.kidstrivia.ui.activity.ScoreActivity;
import com.talsavia.kidstrivia.ui.activity.SettingsActivity;
import com.talsavia.kidstrivia.ui.activity.ShowScoreActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import backend.QuizBackend;
import unnamed.SessionManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Remove ads over the billing stand-in, and what ad-free hides on the other screens. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    /**
     * Static, so it is read once when the class loads, before any test builds an activity.
     */
    private static final QuizBackend backend = Support.backend; // points the app at the stand-in first
    /**
     * The SKU the purchase screen buys; owning it is what the app turns into ad-free.
     */
    private static final String SKU = "com.talsavia.kidstrivia.removeads";
    /**
     * The same singleton the app writes to, so the assertions see the app's own state.
     */
    private final SessionManager session = SessionManager.getInstance();

    @Before
    public void unpaid() {
        // Resets PlayBillingStandIn so an item granted or a purchase allowed in one test does not
        // carry into the next.
        PlayBillingStandIn.resetForTest();
    }

    @Test
    public void unpaidBuyEndsInErrorDialogAndOwnedItemInAdFree() {
        final PurchaseActivity buy = open();
        final Button button = buy.findViewById(R.id.btnPurchase);
        assertEquals(buy.getString(R.string.btn_buy), button.getText().toString());
        assertEquals(View.GONE, buy.findViewById(R.id.tick1).getVisibility());
        // With nothing allowed or owned, the buy fails and the app shows its error dialog.
        button.performClick();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString()
                .startsWith("Error: Error purchasing: "));
        assertFalse(session.isPurchasedAdFree());
        PlayBillingStandIn.grantOwnedItemForTest(SKU); // the buy is now answered "7:Item Already Owned"
        // A second click after the grant must not open another dialog: still one shown in total,
        // while the tick and the session flip to ad-free.
        button.performClick();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(View.VISIBLE, buy.findViewById(R.id.tick1).getVisibility());
        assertTrue(session.isPurchasedAdFree());
    }

    @Test
    public void ownedItemRestoresAdFree() {
        // An owned item found by the query the screen runs as it opens is enough, with no click.
        PlayBillingStandIn.grantOwnedItemForTest(SKU);
        assertAdFree(open());
    }

    @Test
    public void purchaseLetThroughReachesOnPurchaseFinished() {
        final PurchaseActivity buy = open();
        PlayBillingStandIn.allowNextPurchaseForTest();
        buy.findViewById(R.id.btnPurchase).performClick();
        // The allowed purchase starts an activity for a result; the test answers it itself with
        // RESULT_OK and the data from purchaseResultForTest.
        final Intent started = shadowOf(buy).getNextStartedActivityForResult().intent;
        shadowOf(buy).receiveResult(started, Activity.RESULT_OK, PlayBillingStandIn.purchaseResultForTest());
        assertAdFree(buy);
    }

    @Test
    public void busyQueryIsRefusedCancelShowsNothingBroadcastRequeries() {
        final PurchaseActivity buy = open();
        PlayBillingStandIn.allowNextPurchaseForTest();
        buy.findViewById(R.id.btnPurchase).performClick();
        final Intent started = shadowOf(buy).getNextStartedActivityForResult().intent;
        // Granted while the purchase flow is still open, so the broadcast's requery arrives while
        // a purchase is running.
        PlayBillingStandIn.grantOwnedItemForTest(SKU);
        purchasesUpdated();
        assertFalse("a query while the purchase runs is refused", session.isPurchasedAdFree());
        // A cancelled purchase must leave no dialog behind.
        shadowOf(buy).receiveResult(started, Activity.RESULT_CANCELED, null);
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        // With the purchase flow over, the same broadcast's query goes through and finds the owned
        // item.
        purchasesUpdated();
        assertTrue(session.isPurchasedAdFree());
    }

    @Test
    public void broadcastInPlayGivesAdFreeWhichSkipsAds() {
        Support.signIn("Bo", null); // a real session, so questions load
        final Intent score = new Intent().putExtra("SCORE", "3/5");
        // Opened unpaid, the score and play screens must log InterstitialAd lines, the baseline
        // the second half compares against.
        Robolectric.buildActivity(ShowScoreActivity.class, score).setup();
        Robolectric.buildActivity(PlayActivity.class).setup();
        idle();
        assertFalse(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        PlayBillingStandIn.grantOwnedItemForTest(SKU);
        // The grant alone changes nothing until a query runs.
        assertFalse(session.isPurchasedAdFree());
        purchasesUpdated();
        assertTrue(session.isPurchasedAdFree() && session.isPurchaseRestored());

        // Logs are cleared so only screens opened after the purchase are checked for ad activity.
        ShadowLog.clear();
        final PlayActivity play = Robolectric.buildActivity(PlayActivity.class).setup().get();
        // Ad-free play leaves the banner text invisible and creates no interstitial.
        assertEquals(View.INVISIBLE, play.findViewById(R.id.ad_text_banner).getVisibility());
        assertNull(play.interstitialAd);
        Robolectric.buildActivity(ScoreActivity.class).setup();
        Robolectric.buildActivity(SettingsActivity.class).setup();
        Robolectric.buildActivity(ShowScoreActivity.class, score).setup();
        idle();
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("AdView").isEmpty());
    }

    /**
     * Builds the purchase screen and runs queued main-thread work, so its opening query has
     * answered before the test looks.
     */
    private PurchaseActivity open() {
        final PurchaseActivity buy = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        idle();
        return buy;
    }

    /**
     * The ad-free state of the purchase screen: tick shown, ad-free status text, the restore label
     * on a hidden button, and both session flags set.
     */
    private void assertAdFree(PurchaseActivity buy) {
        assertEquals(View.VISIBLE, buy.findViewById(R.id.tick1).getVisibility());
        assertEquals(buy.getString(R.string.purchase_ad_free), ((TextView) buy.findViewById(R.id.paymentStatus)).getText().toString());
        final Button button = buy.findViewById(R.id.btnPurchase);
        assertEquals(buy.getString(R.string.btn_restore_payment), button.getText().toString());
        assertEquals(View.GONE, button.getVisibility());
        assertTrue(session.isPurchasedAdFree() && session.isPurchaseRestored());
    }

    /**
     * Sends the broadcast the app listens for, then idles so the receiver and the query it starts
     * both run.
     */
    private void purchasesUpdated() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED"));
        idle();
    }

    /**
     * Runs only what is queued on the main looper at this moment.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
