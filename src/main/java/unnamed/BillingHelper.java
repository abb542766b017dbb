/*
 * Wraps the billing service with a small state machine: startSetup must succeed before
 * queryInventoryAsync or launchPurchaseFlow, and each of those claims the single async slot
 * through flagStartAsync and frees it through flagEndAsync. A purchase spans two calls:
 * launchPurchaseFlow stores the request code, item type and listener, and handleActivityResult
 * uses them once the host activity forwards its result. After dispose, every call that checks
 * checkNotDisposed throws IllegalStateException.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.vending.billing.PlayBillingStandIn;

import org.json.JSONException;

import java.util.List;

/**
 * In-app billing (v3) over the Play billing service. Setup and inventory answers are posted to the
 * main thread, so they arrive after the call returns. One async operation runs at a time.
 * Purchase signatures are not verified; the public key is not used.
 */
public class BillingHelper {
    /**
     * The negative codes are the helper's own and cannot clash with Play's non-negative response
     * codes; BillingResult.describe gives each one a name.
     */
    public static final int BAD_RESPONSE = -1002;
    public static final int USER_CANCELLED = -1005;
    public static final int UNKNOWN_PURCHASE_RESPONSE = -1006;
    private static final int API_VERSION = 3;
    private static final String TAG = "BillingHelper";

    private final Context context;
    /**
     * Runnables posted here run on the main thread, wherever the helper is called from.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PlayBillingStandIn service;
    private boolean debugLogging;
    private boolean setupDone;
    private boolean disposed;
    /**
     * Name of the operation holding the async slot, or null when the slot is free.
     */
    private String asyncOperation;
    /**
     * Holds -1 between purchases; handleActivityResult checks incoming request codes against it.
     */
    private int purchaseRequestCode = -1;
    private String purchaseItemType;
    private PurchaseFinishedListener purchaseListener;
    public boolean subscriptionsSupported;

    public BillingHelper(Context ctx, String base64PublicKey) {
        // Only the application context is kept, so the helper holds no reference to an activity.
        this.context = ctx.getApplicationContext();
    }

    public void enableDebugLogging() {
        debugLogging = true;
    }

    public void startSetup(final SetupFinishedListener listener) {
        checkNotDisposed();
        // Only a successful setup blocks later calls; after a failed support check, setupDone
        // stays false and startSetup may be called again.
        if (setupDone) {
            throw new IllegalStateException("BillingHelper is already set up.");
        }
        log("Starting in-app billing setup.");
        service = PlayBillingStandIn.connect();
        String packageName = context.getPackageName();
        int response = service.isBillingSupported(API_VERSION, packageName, "inapp");
        final BillingResult result;
        // A nonzero answer for inapp ends setup as a failure, and subscriptions are never checked.
        if (response != 0) {
            result = new BillingResult(response, "Error checking for billing v3 support.");
        } else {
            // A non-zero code for subs only leaves subscriptionsSupported false; setup still
            // succeeds.
            subscriptionsSupported = service.isBillingSupported(API_VERSION, packageName, "subs") == 0;
            setupDone = true;
            result = new BillingResult(0, "Setup successful.");
        }
        log("Setup: " + result + ", subscriptions supported: " + subscriptionsSupported);
        // Because the result is posted, the listener runs after startSetup returns, and dispose
        // before then drops it.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSetupFinished(result);
                }
            }
        });
    }

    public void queryInventoryAsync(final InventoryListener listener) throws BillingException {
        checkNotDisposed();
        checkSetupDone("queryInventory");
        // The slot is freed only inside the posted runnable, so a second query before that
        // runnable runs throws BillingException.
        flagStartAsync("refresh inventory");
        final Inventory inventory = new Inventory();
        // The query runs synchronously on the calling thread; only delivery of the result is
        // posted.
        final BillingResult result = queryPurchases(inventory);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                flagEndAsync();
                if (listener != null) {
                    listener.onQueryInventoryFinished(result, inventory);
                }
            }
        });
    }

    private BillingResult queryPurchases(Inventory inventory) {
        Bundle owned = service.getPurchases(API_VERSION, context.getPackageName(), "inapp", null);
        int response = owned.getInt("RESPONSE_CODE");
        if (response != 0) {
            return new BillingResult(response, "Error refreshing inventory (querying owned items).");
        }
        List<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        List<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
        // Data and signatures are paired by index, so 3 data entries with 2 signatures give
        // BAD_RESPONSE and nothing is parsed.
        if (data == null || signatures == null || data.size() != signatures.size()) {
            return new BillingResult(BAD_RESPONSE, "Bundle returned from getPurchases() is incomplete.");
        }
        try {
            // If any entry fails to parse, an error result is returned, but the purchases already
            // added stay in the inventory the listener still receives.
            for (int i = 0; i < data.size(); i++) {
                inventory.addPurchase(new Purchase("inapp", data.get(i), signatures.get(i)));
            }
        } catch (JSONException e) {
            return new BillingResult(BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
        }
        return new BillingResult(0, "Inventory refresh successful.");
    }

    public void launchPurchaseFlow(Activity act, String sku, String itemType, int requestCode,
                                   PurchaseFinishedListener listener, String extraData)
            throws BillingException {
        checkNotDisposed();
        checkSetupDone("launchPurchaseFlow");
        // On success the slot stays claimed until handleActivityResult; a refused buy intent frees
        // it at once.
        flagStartAsync("launchPurchaseFlow");
        log("Constructing buy intent for " + sku + ", item type: " + itemType);
        Bundle buy = service.getBuyIntent(API_VERSION, context.getPackageName(), sku, itemType, extraData);
        int response = buy.getInt("RESPONSE_CODE");
        Intent buyIntent = buy.getParcelable("BUY_INTENT");
        if (response != 0 || buyIntent == null) {
            flagEndAsync();
            BillingResult result = new BillingResult(response, "Unable to buy item");
            log("Buy intent refused: " + result);
            if (listener != null) {
                // Unlike the posted results of setup and inventory, this listener is called
                // synchronously, with a null purchase.
                listener.onPurchaseFinished(result, null);
            }
            return;
        }
        // handleActivityResult matches the request code against this value and builds the Purchase
        // with this item type.
        purchaseRequestCode = requestCode;
        purchaseItemType = itemType;
        purchaseListener = listener;
        act.startActivityForResult(buyIntent, requestCode);
    }

    /** Takes the result of the purchase screen; false when the request code is not ours. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // This test comes before the disposal and setup checks, so results for other request codes
        // return false and leave the state untouched.
        if (requestCode != purchaseRequestCode) {
            return false;
        }
        checkNotDisposed();
        checkSetupDone("handleActivityResult");
        flagEndAsync();
        // The listener and request code are cleared before dispatch, so a repeat of the same
        // result is ignored.
        PurchaseFinishedListener listener = purchaseListener;
        purchaseListener = null;
        purchaseRequestCode = -1;
        BillingResult result;
        Purchase purchase = null;
        // A missing RESPONSE_CODE extra counts as 0.
        int response = data == null ? 0 : data.getIntExtra("RESPONSE_CODE", 0);
        // Checks run in order: cancel wins even without data, then missing data, then OK with code
        // 0 parses a purchase. For example, RESULT_OK with RESPONSE_CODE 7 gives code 7, and any
        // result code other than OK or CANCELED gives UNKNOWN_PURCHASE_RESPONSE.
        if (resultCode == Activity.RESULT_CANCELED) {
            result = new BillingResult(USER_CANCELLED, "User canceled.");
        } else if (data == null) {
            result = new BillingResult(BAD_RESPONSE, "Null data in IAB result");
        } else if (resultCode == Activity.RESULT_OK && response == 0) {
            try {
                purchase = new Purchase(purchaseItemType, data.getStringExtra("INAPP_PURCHASE_DATA"),
                        data.getStringExtra("INAPP_DATA_SIGNATURE"));
                result = new BillingResult(0, "Success");
            } catch (JSONException | NullPointerException e) {
                result = new BillingResult(BAD_RESPONSE, "Failed to parse purchase data.");
            }
        } else if (resultCode == Activity.RESULT_OK) {
            result = new BillingResult(response, "Problem purchasing item.");
        } else {
            result = new BillingResult(UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response.");
        }
        log("Purchase result: " + result);
        if (listener != null) {
            listener.onPurchaseFinished(result, purchase);
        }
        return true;
    }

    private void flagStartAsync(String operation) throws BillingException {
        if (asyncOperation != null) {
            throw new BillingException("Can't start async operation (" + operation
                    + ") because another async operation (" + asyncOperation + ") is in progress.");
        }
        asyncOperation = operation;
        log("Starting async operation: " + operation);
    }

    /**
     * Frees the slot whatever operation holds it.
     */
    public void flagEndAsync() {
        log("Ending async operation: " + asyncOperation);
        asyncOperation = null;
    }

    public void checkNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("BillingHelper was disposed of, so it cannot be used.");
        }
    }

    private void checkSetupDone(String operation) {
        if (!setupDone) {
            throw new IllegalStateException("BillingHelper is not set up. Can't perform operation: " + operation);
        }
    }

    /** Releases the service; answers still waiting to be posted are dropped. */
    public void dispose() {
        log("Disposing.");
        // startSetup also calls checkNotDisposed, so a disposed instance cannot be set up again.
        disposed = true;
        setupDone = false;
        service = null;
        purchaseListener = null;
        // A null token removes every pending runnable on this handler, so queued setup and
        // inventory answers never arrive.
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void log(String message) {
        if (debugLogging) {
            Log.d(TAG, message);
        }
    }

    public interface SetupFinishedListener {
        void onSetupFinished(BillingResult result);
    }

    public interface InventoryListener {
        void onQueryInventoryFinished(BillingResult result, Inventory inventory);
    }

    public interface PurchaseFinishedListener {
        void onPurchaseFinished(BillingResult result, Purchase purchase);
    }

    /** A listener type with nothing to answer. */
    public interface NoOpListener {
    }

    public static class BillingException extends Exception {
        public BillingException(String message) {
            super(message);
        }
    }
}
