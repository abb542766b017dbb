package com.android.vending.billing;

import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Google Play in-app billing service (v3): a process-wide, in-memory service.
 * It owns nothing and takes no payment: getPurchases lists no items and every buy request is
 * refused with RESPONSE_CODE 6 ("Error"). Only a test's own call to the *ForTest methods can give
 * it an owned item or let one purchase go through; no app path calls them.
 */
public final class PlayBillingStandIn {
    public static final int RESULT_OK = 0;
    public static final int RESULT_BILLING_UNAVAILABLE = 3;
    public static final int RESULT_ERROR = 6;
    public static final int RESULT_ITEM_ALREADY_OWNED = 7;

    private static final PlayBillingStandIn INSTANCE = new PlayBillingStandIn();

    private static final Map<String, String> owned = new LinkedHashMap<>();
    private static boolean allowNextPurchase;
    private static String pendingSku;
    private static String pendingPayload;
    private static int orderCounter;

    private PlayBillingStandIn() {
    }

    /** The one service of this process, as a bound connection would give it. */
    public static PlayBillingStandIn connect() {
        return INSTANCE;
    }

    public int isBillingSupported(int apiVersion, String packageName, String type) {
        boolean known = "inapp".equals(type) || "subs".equals(type);
        return apiVersion >= 3 && known ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
    }

    /** Owned items of the type: RESPONSE_CODE plus the item, data and signature lists. */
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> skus = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        synchronized (owned) {
            if ("inapp".equals(type)) {
                for (Map.Entry<String, String> item : owned.entrySet()) {
                    skus.add(item.getKey());
                    data.add(item.getValue());
                    signatures.add("");
                }
            }
        }
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", RESULT_OK);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return bundle;
    }

    /**
     * Refuses unpaid (6), or 7 when the item is owned. After allowNextPurchaseForTest the bundle
     * holds BUY_INTENT: an Intent that names no real activity (Play gives a PendingIntent).
     */
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                               String developerPayload) {
        Bundle bundle = new Bundle();
        synchronized (owned) {
            if (owned.containsKey(sku)) {
                bundle.putInt("RESPONSE_CODE", RESULT_ITEM_ALREADY_OWNED);
            } else if (!allowNextPurchase) {
                bundle.putInt("RESPONSE_CODE", RESULT_ERROR);
            } else {
                allowNextPurchase = false;
                pendingSku = sku;
                pendingPayload = developerPayload;
                bundle.putInt("RESPONSE_CODE", RESULT_OK);
                bundle.putParcelable("BUY_INTENT",
                        new Intent("com.android.vending.billing.PURCHASE").putExtra("ITEM_ID", sku));
            }
        }
        return bundle;
    }

    /** Test only: the item counts as bought earlier. */
    public static void grantOwnedItemForTest(String sku) {
        synchronized (owned) {
            owned.put(sku, purchaseJson(sku, ""));
        }
    }

    /** Test only: the next buy request gets a buy intent instead of the unpaid refusal. */
    public static void allowNextPurchaseForTest() {
        synchronized (owned) {
            allowNextPurchase = true;
        }
    }

    /** Test only: completes the allowed buy; the item is owned from now on. The result Intent of its screen. */
    public static Intent purchaseResultForTest() {
        synchronized (owned) {
            if (pendingSku == null) {
                throw new IllegalStateException("No buy intent was handed out");
            }
            String json = purchaseJson(pendingSku, pendingPayload);
            owned.put(pendingSku, json);
            pendingSku = null;
            return new Intent().putExtra("RESPONSE_CODE", RESULT_OK)
                    .putExtra("INAPP_PURCHASE_DATA", json)
                    .putExtra("INAPP_DATA_SIGNATURE", "");
        }
    }

    /** Test only: back to owning nothing and refusing every purchase. */
    public static void resetForTest() {
        synchronized (owned) {
            owned.clear();
            allowNextPurchase = false;
            pendingSku = null;
            pendingPayload = null;
        }
    }

    private static String purchaseJson(String sku, String payload) {
        int order = ++orderCounter;
        try {
            return new JSONObject()
                    .put("orderId", "GPA.STANDIN-" + order)
                    .put("productId", sku)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("developerPayload", payload == null ? "" : payload)
                    .put("purchaseToken", "standin-token-" + order)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
