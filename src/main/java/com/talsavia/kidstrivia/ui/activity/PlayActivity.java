/*
 * Runs a timed swipe-card quiz screen that keeps a running "score/total" text, rotates
 * promoted-app text on each correct answer and opens ShowScoreActivity when the countdown ends.
 * Banner and interstitial ads are set up only when SessionManager reports no ad-free purchase. In
 * onCreate an in-app billing helper is started asynchronously; only after its setup succeeds does
 * the activity register a purchases-updated receiver and query the inventory. Both the initial
 * query and later broadcasts go through the same inventory listener, which records the ad-free
 * purchase in SessionManager. onStop and onDestroy unregister the receiver, and onDestroy disposes
 * of the helper.
 */
package com.talsavia.kidstrivia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.talsavia.kidstrivia.R;
import com.talsavia.kidstrivia.ui.view.CountDownTimerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import unnamed.AdCounterListener;
import unnamed.Advertisement;
import unnamed.AdvertiseHandler;
import unnamed.AnswerListener;
import unnamed.BillingHelper;
import unnamed.BillingResult;
import unnamed.Inventory;
import unnamed.PurchasesUpdatedReceiver;
import unnamed.OpenFirstUrlClickListener;
import unnamed.OpenUrlAtIndexClickListener;
import unnamed.PlayClickListener;
import unnamed.PlayErrorListener;
import unnamed.Purchase;
import unnamed.Question;
import unnamed.QuestionsLoadListener;
import unnamed.QuizApi;
import unnamed.SessionManager;
import unnamed.SwipeConfig;
import unnamed.SwipeDecoration;

public class PlayActivity extends AppCompatActivity implements PurchasesUpdatedReceiver.PurchasesUpdatedListener, AnswerListener {
    /**
     * Created only after billing setup succeeds, so it stays null until then; onStop and onDestroy
     * check for null before unregistering it.
     */
    PurchasesUpdatedReceiver purchaseReceiver;
    public static final String logTag = PlayActivity.class.getSimpleName();
    public ProgressBar progressBar;
    public CountDownTimerView timerView;
    public SwipePlaceHolderView swipeView;
    public ViewGroup errorView;
    public TextView scoreView;
    /**
     * Denominator of the "score/total" text built in onCorrectAnswer and showScoreScreen.
     */
    public int totalQuestions = 0;
    /**
     * Changed only by onCorrectAnswer, which adds one per call.
     */
    private int score = 0;
    public InterstitialAd interstitialAd;
    /**
     * Comes from SessionManager and may be null or empty; onCreate and onCorrectAnswer both check
     * for this before indexing.
     */
    public List<Advertisement> apps;
    private AdvertiseHandler bannerAdHelper;
    /**
     * Set to true only once billing setup has succeeded.
     */
    boolean billingReady = false;
    private TextView appTitleView, appDescriptionView;
    private Button installButton;

    // The helper object
    BillingHelper billingHelper;
    /**
     * Always returns true, so in the inventory check the ad-free decision rests only on whether
     * the purchase exists.
     */
    static boolean isAdFree() {
        return true;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context here, before any layout is inflated, lets Calligraphy apply
        // its fonts to every view of this screen.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    final public void loadQuestions() {
        // Shows the spinner while the request runs; nothing in this method hides it again.
        progressBar.setVisibility(View.VISIBLE);
        final List<Question> queryQuestions = new ArrayList<>();
        // A fresh list is made on each call and handed to the load listener together with this
        // activity.
        QuizApi.getQuestions(this, new QuestionsLoadListener(this, queryQuestions), new PlayErrorListener(this));
    }

    @Override
    final public void onCorrectAnswer() {
        // Logged before the increment, so it shows the score before this answer counted.
        Log.d(logTag, "onCorrectAnswer: score = " + score);
        score++;
        // For example, the third correct answer out of ten questions sets the text to "3/10".
        String finalScore = score + "/" + totalQuestions;
        scoreView.setText(finalScore);
        // When the list is null or empty the promoted-app text is left as it was.
        if (apps != null) {
            if (apps.isEmpty()) {
                return;
            }
            Random ran = new Random();
            // nextInt(size) gives an index from 0 to size-1, e.g. 0 to 3 for four apps; the same
            // index goes to the install button so it opens the app being shown.
            int index = ran.nextInt(apps.size());
            appTitleView.setText(apps.get(index).getName());
            appDescriptionView.setText(apps.get(index).getAppDescription());
            installButton.setOnClickListener(new OpenUrlAtIndexClickListener(this, index));
        }
    }

    public final void showScoreScreen() {
        // Cancelling the timer stops it from calling back after the screen has left; the null
        // check covers a timer that was never started.
        if (timerView.countDownTimer != null)
            timerView.countDownTimer.cancel();
        String finalScore = score + "/" + totalQuestions;

        Intent intent = new Intent(PlayActivity.this, ShowScoreActivity.class);
        // The score goes out twice: as an int under "score" and as the formatted text under
        // "SCORE"; the keys differ only in case.
        intent.putExtra("score", score);
        intent.putExtra("SCORE", finalScore);
        startActivity(intent);
        // Finishing removes the quiz from the back stack, so Back from the score screen does not
        // return to a finished quiz.
        finish();
    }

    final void loadInterstitialAd() {
        // Each call requests a fresh ad; it runs once at creation and again after every close, so
        // another ad is loading before the next show.
        interstitialAd.loadAd(AdvertiseHandler.buildAdRequest());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);

        appTitleView = (TextView) findViewById(R.id.ad_app_title);
        appDescriptionView = (TextView) findViewById(R.id.ad_description);
        installButton = (Button) findViewById(R.id.btnInstall);
        apps = SessionManager.getAdvertisements();

        ViewGroup adTextBanner = (ViewGroup) findViewById(R.id.ad_text_banner);
        // The null check allows layouts without this banner; INVISIBLE hides it but keeps its
        // space in the layout.
        if (adTextBanner != null) {
            if (SessionManager.getInstance().isPurchasedAdFree())
                adTextBanner.setVisibility(View.INVISIBLE);
        }
        // The first app is shown at start; onCorrectAnswer later replaces it with a random one.
        if (apps != null && !apps.isEmpty()) {
            appTitleView.setText(apps.get(0).getName());
            appDescriptionView.setText(apps.get(0).getAppDescription());
            installButton.setOnClickListener(new OpenFirstUrlClickListener(this));
        }

        bannerAdHelper = new AdvertiseHandler(this);


        // interstitialAd is only created here, so for ad-free users it stays null and
        // loadInterstitialAd must not be called.
        if (!SessionManager.getInstance().isPurchasedAdFree()) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_ad1));
            loadInterstitialAd();
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    loadInterstitialAd();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.i(logTag, "mInterstitialAd is loaded");
                }
            });
        }
        // The banner request is likewise skipped for ad-free users.
        if (!SessionManager.getInstance().isPurchasedAdFree()) {
            // Look up the AdView as a resource and load a request.
            AdView adView = (AdView) this.findViewById(R.id.adView);
            bannerAdHelper.loadAd(adView);
        }
        timerView = (CountDownTimerView) findViewById(R.id.ctv);
        // The same listener is set again in onResume and cleared in onPause, so a countdown that
        // ends while paused does not open the score screen.
        timerView.setOnTimerListener(new CountDownTimerView.TimerListener() {
            @Override
            public void onFinish() {
                showScoreScreen();
            }
        });
        errorView = (ViewGroup) findViewById(R.id.errorView);
        errorView.setOnClickListener(new PlayClickListener(this));
        scoreView = (TextView) findViewById(R.id.txt_score);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        swipeView = (SwipePlaceHolderView) findViewById(R.id.swipeView);
        SwipeConfig swipeConfig = swipeView.getBuilder()
                .b()
                .c()
                .a();
        // Card gap, relative scale of stacked cards and animation duration are applied to the
        // config returned by the builder chain above.
        SwipeDecoration decoration = new SwipeDecoration();
        decoration.viewGap = 20;
        decoration.relativeScale = 0.1f;
        decoration.animationDuration = 250;
        swipeConfig.applyDecoration(decoration);

        swipeView.a = new AdCounterListener(this);

        // Must come after progressBar is looked up, since loadQuestions makes it visible.
        loadQuestions();

        billingReady = false;

        final String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

        Log.e(logTag, "Creating IAB helper.");
        // The helper is built with the public key and later disposed of and nulled in onDestroy;
        // every billing callback checks for null first.
        billingHelper = new BillingHelper(this, base64EncodedPublicKey);

        // enable debug logging
        billingHelper.enableDebugLogging();

        // Start setup; the specified listener will be called once setup completes.
        Log.e(logTag, "Starting setup.");
        // On failure the callback logs, shows a dialog and returns, so no receiver is registered
        // and no inventory is queried.
        billingHelper.startSetup(new BillingHelper.SetupFinishedListener() {
            @Override
            public void onSetupFinished(BillingResult result) {
                Log.e(logTag, "Setup finished.");

                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    if (Crashlytics.getInstance() != null) {
                        Crashlytics.log(Log.ERROR, "GMA", "Problem setting up in-app billing: " + result);
                    }
                    showError("Problem setting up in-app billing: " + result);
                    return;
                }

                // Have we been disposed of in the meantime? If so, quit.
                if (billingHelper == null) return;

                // Register for broadcast messages about updated purchases.
                purchaseReceiver = new PurchasesUpdatedReceiver(PlayActivity.this);
                // The receiver is registered only after setup succeeds; each broadcast reaches
                // onPurchasesUpdated, which queries the inventory again.
                IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                registerReceiver(purchaseReceiver, broadcastFilter);

                // IAB is fully set up. Now, let's get an inventory of stuff we own.
                billingReady = true;
                Log.e(logTag, "Setup successful. Querying inventory.");
                try {
                    // inventoryListener is assigned further down in onCreate, after startSetup
                    // returns, and this callback reads the field when it runs; if another async
                    // operation is in progress, only a log entry is written.
                    billingHelper.queryInventoryAsync(inventoryListener);
                } catch (BillingHelper.BillingException e) {
                    if (Crashlytics.getInstance() != null) {
                        Crashlytics.log(Log.ERROR, "GMA", "Error querying inventory. Another async operation in progress.");
                    }
                }

            }
        });

        purchaseListener = new BillingHelper.PurchaseFinishedListener() {
            @Override
            public void onPurchaseFinished(BillingResult result, Purchase purchase) {
                Log.d(logTag, "Purchase finished: " + result + ", purchase: " + purchase);

                // if we were disposed of in the meantime, quit.
                if (billingHelper == null) return;

                // Failures are silent unless Crashlytics is available and the code is not -1005;
                // then a message containing "7:Item Already Owned" marks ad-free as bought instead
                // of showing an error.
                if (result.isFailure()) {
                    // -1005: purchase cancelled by the user
                    if (Crashlytics.getInstance() != null && result.responseCode != -1005) {
                        if (result.message.contains("7:Item Already Owned")) {
                            Log.e(logTag, "Already owned item");
                            SessionManager.getInstance().markAdFreePurchased();
                        } else {
                            showError("Error purchasing: " + result);
                        }
                    }
                    return;
                }

                // The return value is not used.
                isAdFree();
                if (Crashlytics.getInstance() != null) {
                    Crashlytics.log(Log.DEBUG, "GMA", "Purchase successful.");
                }
                Log.d(logTag, "Purchase successful.");
                Log.d(logTag, "Original JSON:" + purchase.originalJson);
                // bought the ad free version!
                SessionManager.getInstance().markAdFreePurchased();
                // A successful purchase sets both the ad-free flag and the restore flag.
                SessionManager.getInstance().markRestorePurchased();

            }
        };
        // Serves both the first query after setup and every re-query triggered by a
        // purchases-updated broadcast.
        inventoryListener = new BillingHelper.InventoryListener() {
            @Override
            public void onQueryInventoryFinished(BillingResult result,
                                Inventory inventory) {
                Log.e(logTag, "Query inventory finished.");

                // Have we been disposed of in the meantime? If so, quit.
                if (billingHelper == null) return;

                // Is it a failure?
                if (result.isFailure()) {
                    if (Crashlytics.getInstance() != null) {
                        Crashlytics.log(Log.ERROR, "GMA", "Failed to query inventory: " + result);
                    }
                    return;
                }

                Log.e(logTag, "Query inventory was successful.");

                // Do we have the ad free upgrade?
                Purchase purchaseDetail = inventory.getPurchase("com.talsavia.kidstrivia.removeads");
                Log.i(logTag, "purchaseDetail: " + purchaseDetail);
                // Because isAdFree returns true, this is true exactly when the remove-ads purchase
                // is in the inventory.
                boolean tempIsAdFree = ((purchaseDetail != null) && isAdFree());

                Log.e(logTag, "User " + (tempIsAdFree ? "HAS" : "DOES NOT HAVE") + " Ad free version.");

                if (tempIsAdFree) {
                    SessionManager.getInstance().markAdFreePurchased();
                    // The restore flag is set only if it is not already set.
                    if (!SessionManager.getInstance().isPurchaseRestored()) {
                        SessionManager.getInstance().markRestorePurchased();
                    }
                }
                // Only logs; the UI is not changed here.
                Log.e(logTag, "Initial inventory query finished; enabling main UI.");
            }
        };

    }
    BillingHelper.PurchaseFinishedListener purchaseListener;
    BillingHelper.InventoryListener inventoryListener;

    @Override
    final public void onPurchasesUpdated() {
        Log.e(logTag, "Received broadcast notification. Querying inventory.");
        try {
            // Re-queries with the same listener as the initial check; if another async operation
            // is in progress, the exception and a message are sent to Crashlytics.
            billingHelper.queryInventoryAsync(inventoryListener);
        } catch (BillingHelper.BillingException e) {
            if (Crashlytics.getInstance() != null) {
                Crashlytics.logException(e);
                Crashlytics.log(Log.ERROR, "GMA: receivedBroadcast", "Error querying inventory. Another async operation in progress.");
            }
        }
    }

    final void showError(String message) {
        // Used by the billing callbacks; the OK button has no listener, so pressing it only
        // dismisses the dialog.
        Log.e(logTag, "**** GMA Error: " + message);
        String alertMsg = "Error: " + message;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(alertMsg);
        builder.setNeutralButton("OK", null);
        Log.e(logTag, "Showing alert dialog: " + alertMsg);
        builder.create().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onStop has usually unregistered the receiver already, and a second unregisterReceiver
        // throws IllegalArgumentException, which is ignored here.
        try {
            if (purchaseReceiver != null)
                unregisterReceiver(purchaseReceiver);
        } catch (IllegalArgumentException e) {
        }

        Log.e(logTag, "Destroying helper.");
        // Nulling the helper after dispose makes any late billing callback return at its null
        // check.
        if (billingHelper != null) {
            billingHelper.dispose();
            billingHelper = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the listener while paused keeps the score screen from opening in the
        // background.
        timerView.setOnTimerListener(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the same listener that onCreate installs.
        timerView.setOnTimerListener(new CountDownTimerView.TimerListener() {
            @Override
            public void onFinish() {
                showScoreScreen();
            }
        });
    }

    BillingHelper.NoOpListener noOpListener = new BillingHelper.NoOpListener() {

    };

    @Override
    protected void onStop() {
        super.onStop();
        // purchaseReceiver is not nulled after this, so onDestroy tries again and catches the same
        // exception.
        try {
            if (purchaseReceiver != null)
                unregisterReceiver(purchaseReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
