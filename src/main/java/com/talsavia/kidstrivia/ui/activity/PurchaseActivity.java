/*
 * Sells and restores the single ad-free in-app item. onCreate reads the cached purchase flags from
 * SessionManager to pick the first UI state and then builds the two result listeners. Unless a
 * restore was already recorded, it calls setupBilling, whose setup callback registers a
 * purchases-updated receiver, sets billingReady and queries the inventory. The button's label also
 * acts as mode state: once showAdFreeState has switched it to the restore text, onClick re-queries
 * the inventory instead of launching a purchase. onDestroy unregisters the receiver and nulls the
 * disposed helper, and every billing callback returns early when the helper is null.
 */
package com.talsavia.kidstrivia.ui.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.talsavia.kidstrivia.R;

import unnamed.BaseActivity;
import unnamed.BillingHelper;
import unnamed.BillingResult;
import unnamed.Inventory;
import unnamed.LogConfig;
import unnamed.PurchasesUpdatedReceiver;
import unnamed.Purchase;
import unnamed.SessionManager;

public class PurchaseActivity extends BaseActivity implements View.OnClickListener,
        PurchasesUpdatedReceiver.PurchasesUpdatedListener {

    /**
     * Log tag shared by every Log call in this activity.
     */
    private static String TAG = "PurchaseAppFragment";
    /**
     * Created only after billing setup succeeds. It stays null if setup never succeeds, which is
     * why onDestroy checks it before unregistering.
     */
    PurchasesUpdatedReceiver purchaseReceiver;
    private Button purchaseButton;
    private ImageView tickImage;
    private TextView statusText;
    // Purchases are always treated as valid
    static boolean isAdFreeEnabled() {
        // Because this returns true, the status computed in onQueryInventoryFinished depends only
        // on whether the item is owned.
        return true;
    }

    // The helper object
    BillingHelper billingHelper;
    /**
     * Built near the end of onCreate and handed to launchPurchaseFlow from onClick.
     */
    BillingHelper.PurchaseFinishedListener purchaseFinishedListener;
    /**
     * Passed to every inventory query: the one after setup, the restore-button query and the query
     * on each purchases-updated broadcast.
     */
    BillingHelper.InventoryListener inventoryListener;
    /**
     * Becomes true only in the setup callback, after the receiver is registered. onClick reads it
     * to choose between using the helper and running setupBilling again.
     */
    boolean billingReady = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setElevation(0);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.remove_ads));
        }

        tickImage = findViewById(R.id.tick1);
        purchaseButton = findViewById(R.id.btnPurchase);
        statusText = findViewById(R.id.paymentStatus);
        purchaseButton.setVisibility(View.VISIBLE);

        // Ad-free and already restored needs no billing at all. Ad-free but not restored still
        // syncs with billing. Not purchased shows the buy label and sets billing up.
        boolean purchasedAdFree = SessionManager.getInstance().isPurchasedAdFree();
        boolean isPurchaseRestored = SessionManager.getInstance().isPurchaseRestored();
        if (purchasedAdFree) {
            showAdFreeState();
            if(isPurchaseRestored) {
                //hide restore button as already purchased
                purchaseButton.setVisibility(View.GONE);
            }
            else {
                // Sync with GooglePlay to check if the ad free item has been already purchased
                setupBilling();
            }
        }
        else {
            // This label matters beyond display, because onClick compares the button text with the
            // restore string to decide which flow to run.
            purchaseButton.setText(R.string.btn_buy);
            tickImage.setVisibility(View.GONE);
            setupBilling();
        }

        //clicking on purchase button launches the purchase flow
        purchaseButton.setOnClickListener(this);

        // Callback for when a purchase is finished
        purchaseFinishedListener = new BillingHelper.PurchaseFinishedListener() {
            @Override
            public void onPurchaseFinished(BillingResult result, Purchase purchase) {
                Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

                // if we were disposed of in the meantime, quit.
                if (billingHelper == null) return;

                // Failures go to Crashlytics only when LogConfig allows. Apart from that, a user
                // cancellation shows nothing, the already-owned message switches to the ad-free
                // state, and any other failure ends in an alert.
                if(result.isFailure()) {
                    if(LogConfig.isEnabled()){
                        Crashlytics crashlytics = Crashlytics.getInstance();
                        if(crashlytics != null) {
                            crashlytics.log(Log.ERROR, "GMA", "In-App Purchase Error:" + result);
                        }
                    }
                    // -1005: purchase cancelled by the user
                    if(result.responseCode != -1005){
                        // Matched as a substring of the helper's message text.
                        if(result.message.contains("7:Item Already Owned")){
                            Log.e(TAG, "Already owned item");
                            showAdFreeState();
                        }
                        else
                            showError("Error purchasing: " + result);
                    }
                }
                else {
                    // Purchase was successfully executed
                    isAdFreeEnabled();

                    if(LogConfig.isEnabled()){
                        Crashlytics crashlytics = Crashlytics.getInstance();
                        if(crashlytics != null) {
                            crashlytics.log(Log.DEBUG, "GMA", "Purchase successful.");
                        }
                    }
                    Log.d(TAG, "Purchase successful.");
                    Log.d(TAG, "Original JSON:"+purchase.originalJson);
                    // Order: showAdFreeState persists the ad-free flag, the button is hidden so no
                    // restore is offered, and the restore flag is recorded so the next onCreate
                    // skips billing setup.
                    showAdFreeState();
                    purchaseButton.setVisibility(View.GONE);
                    SessionManager.getInstance().markRestorePurchased();
                }
            }
        };

        // Listener that's called when we finish querying the items and subscriptions we own
        inventoryListener = new BillingHelper.InventoryListener() {
            @Override
            public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {

                Log.e(TAG, "Query inventory finished.");

                // if we were disposed of in the meantime, quit.
                if (billingHelper == null) return;

                // Is it a failure?
                if (result.isFailure()) {
                    if(LogConfig.isEnabled()) {
                        Crashlytics crashlytics = Crashlytics.getInstance();
                        if(crashlytics != null) {
                            crashlytics.log(Log.ERROR, "GMA", "Failed to query inventory: " + result);
                        }
                    }
                    // A failed query leaves the UI and SessionManager untouched, so the screen
                    // keeps whatever state onCreate chose.
                    return;
                }

                Log.e(TAG, "Query inventory was successful.");

                // Look up the ad free item among the owned purchases
                Purchase purchaseDetail = inventory.getPurchase("com.talsavia.kidstrivia.removeads");
                Log.i(TAG, "purchaseDetail: " + purchaseDetail);
                // Example: with no owned purchase for the id, status is false and nothing changes;
                // with an owned one, status is true and the ad-free state is applied.
                boolean status = purchaseDetail != null && isAdFreeEnabled();
                Log.e(TAG, "User " + (status ? "HAS" : "DOES NOT HAVE") + " Ad free version.");
                if(status) {
                    showAdFreeState();
                    // Only a sync that finds the restore flag unset hides the button and records
                    // the flag. Later queries just reapply showAdFreeState and leave the button as
                    // it is.
                    boolean isPurchaseRestored = SessionManager.getInstance().isPurchaseRestored();
                    if(isPurchaseRestored == false) {
                        //hide the restore purchase button. We have already saved the state
                        purchaseButton.setVisibility(View.GONE);
                        SessionManager.getInstance().markRestorePurchased();
                    }
                }

                Log.e(TAG, "Initial inventory query finished; enabling main UI.");
            }
        };
    }

    /**
     * Builds a fresh BillingHelper on each call and starts its asynchronous setup. The callback is
     * the only place where billingReady becomes true and the first inventory query starts. Called
     * from onCreate and from onClick whenever billing is not ready.
     */
    private void setupBilling() {
        // Reset first, so presses made while setup is pending take the setupBilling branch in
        // onClick.
        billingReady = false;
        Log.e(TAG, "Creating IAB helper.");

        String base64EncodedPublicKey ="YOUR_BASE64_ENCODED_PUBLIC_KEY";

        // Replaces any earlier helper reference; onDestroy disposes only the helper held at that
        // time.
        billingHelper = new BillingHelper(this, base64EncodedPublicKey);

        billingHelper.enableDebugLogging();

        // Called as soon as the setup is done. Determines if the helper was set up successfully.
        Log.e(TAG, "Starting setup.");
        billingHelper.startSetup(new BillingHelper.SetupFinishedListener() {
            @Override
            public void onSetupFinished(BillingResult result) {
                Log.e(TAG, "Setup finished.");

                // A failed setup shows an alert and returns before billingReady is set, so the
                // next button press runs setupBilling again.
                if (!result.isSuccess()) {
                    // Setup failed; log it on Crashlytics when enabled
                    if(LogConfig.isEnabled()){
                        Crashlytics crashlytics = Crashlytics.getInstance();
                        if(crashlytics != null) {
                            crashlytics.log(Log.ERROR, "GMA", "Problem setting up in-app billing: " + result);
                        }
                    }
                    showError("Problem setting up in-app billing: " + result);
                    return;
                }

                // if we were disposed of in the meantime, quit.
                if (billingHelper == null) return;

                // The receiver calls back onPurchasesUpdated on this activity, which reruns the
                // inventory query.
                purchaseReceiver = new PurchasesUpdatedReceiver(PurchaseActivity.this);

                // Dynamically register for broadcast messages about updated purchases.
                IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                registerReceiver(purchaseReceiver, broadcastFilter);

                // Set only after the receiver exists, so whenever billing is ready, onDestroy has
                // a receiver to unregister.
                billingReady = true;

                queryInventory();
            }
        });
    }

    /**
     * Starts an asynchronous inventory query whose result goes to inventoryListener. If the helper
     * throws BillingException, the exception is only logged and the UI stays unchanged.
     */
    private void queryInventory(){
        // IAB is fully set up. Now, let's get an inventory of stuff we own.
        Log.e(TAG, "Setup successful. Querying inventory.");
        try {
            billingHelper.queryInventoryAsync(inventoryListener);
        } catch (BillingHelper.BillingException e) {
            if(LogConfig.isEnabled()) {
                Crashlytics crashlytics = Crashlytics.getInstance();
                if (crashlytics != null) {
                    crashlytics.log(Log.ERROR, "GMA", "Error querying inventory. Another async operation in progress.");
                }
            }
        }
    }

    /**
     * Persists the ad-free flag and switches the button to the restore label, which onClick reads
     * as the mode. It does not hide the button; callers do that where needed.
     */
    private void showAdFreeState(){
        SessionManager.getInstance().markAdFreePurchased();
        purchaseButton.setText(R.string.btn_restore_payment);
        statusText.setText(R.string.purchase_ad_free);
        tickImage.setVisibility(View.VISIBLE);
    }

    // We're being destroyed. It's important to dispose of the helper here!
    @Override
    public void onDestroy() {
        super.onDestroy();

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so that case is caught here.
        try{
            if(purchaseReceiver != null){
                unregisterReceiver(purchaseReceiver);
            }
        }catch(IllegalArgumentException e){
            e.printStackTrace();
        }

        Log.e(TAG, "Destroying helper.");
        // Nulling the field is what the listeners' null checks look for, so callbacks that arrive
        // after destruction do nothing.
        if (billingHelper != null) {
            billingHelper.dispose();
            billingHelper = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPurchasesUpdated() {
        Log.e(TAG, "Received broadcast notification. Querying inventory.");
        try {
            billingHelper.queryInventoryAsync(inventoryListener);
        } catch (BillingHelper.BillingException e) {
            if(LogConfig.isEnabled()) {
                Crashlytics crashlytics = Crashlytics.getInstance();
                if(crashlytics != null) {
                    Crashlytics.logException(e);
                    crashlytics.log(Log.ERROR, "GMA: receivedBroadcast", "Error querying inventory. Another async operation in progress.");
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.btnPurchase:
                Log.e(TAG, "Restore Payment");
                // Text equal to the restore string means the item is already owned, so the
                // inventory is re-queried, or billing is set up first. Any other text starts a
                // purchase.
                if(purchaseButton.getText().toString().equals(getString(R.string.btn_restore_payment))){
                    //Already purchased, So, lets restore the payment
                    if(billingReady) {
                        queryInventory();
                    }
                    else {
                        setupBilling();
                    }
                }
                else{
                    Log.e(TAG, "Launch purchase flow");
                    // launch the purchase UI flow.
                    // We will be notified of completion via purchaseFinishedListener
                    if(billingHelper != null){
                        billingHelper.flagEndAsync();
                    }
                    if(billingReady) {
                        billingHelper.checkNotDisposed();
                        if(billingHelper.subscriptionsSupported) {
                            Log.d(TAG, "Launching purchase flow for Ad free version.");
                            String payload = "";
                            try {
                                billingHelper.launchPurchaseFlow(PurchaseActivity.this,
                                        "com.talsavia.kidstrivia.removeads",           //Product Item Id
                                        "inapp",         //Item type
                                        10001,                                      //Request code
                                        purchaseFinishedListener,                      //Listener
                                        payload);                                     //Extra data

                            } catch (BillingHelper.BillingException e) {
                                if(LogConfig.isEnabled()) {
                                    Crashlytics crashlytics = Crashlytics.getInstance();
                                    if(crashlytics != null) {
                                        Crashlytics.logException(e);
                                    }
                                }
                                // A refused launch shows an alert and returns, and the user can
                                // press the button again.
                                showError("Error launching purchase flow. Another async operation in progress.");
                                return;
                            }
                        }
                        else {
                            showError("Subscriptions not supported on your device yet. Sorry!");
                        }
                    }
                    else {
                        // A press before setup has finished only restarts setup. Nothing launches
                        // the purchase once setup completes, so the user must press again.
                        setupBilling();
                    }
                }
                break;
        }
    }

    /**
     * Logs the message and shows a modal alert whose single OK button only closes it. Callers pass
     * BillingResult text, so the user sees the raw result.
     */
    void showError(String message) {
        Log.e(TAG,"**** GMA Error: " + message);

        String alertMsg = "Error: " + message;

        AlertDialog.Builder bld = new AlertDialog.Builder(this, R.style.Dialog_Theme);
        bld.setMessage(alertMsg);
        bld.setNeutralButton("OK", null);
        Log.e(TAG, "Showing alert dialog: " + alertMsg);
        bld.create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.e(TAG, "**onActivityResult() of Fragment**");
        // pass the activity result to the helper for handling
        if (billingHelper != null) {
            // The helper gets the result before super. Once onDestroy has nulled the helper,
            // results only go on to super.
            billingHelper.handleActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
