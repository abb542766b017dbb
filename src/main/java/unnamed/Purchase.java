/*
 * Holds one purchase record: the constructor parses the JSON only to read the SKU from its
 * "productId", keeping the raw JSON and signature as given. JSON without that key throws
 * JSONException, so no Purchase is made.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as the billing service describes it (its INAPP_PURCHASE_DATA JSON).
 */
public class Purchase {
    public final String itemType;
    public final String originalJson;
    public final String signature;
    public final String sku;

    public Purchase(String itemType, String json, String signature) throws JSONException {
        JSONObject object = new JSONObject(json);
        this.itemType = itemType;
        this.originalJson = json;
        this.signature = signature;
        this.sku = object.getString("productId");
    }

    @Override
    public String toString() {
        return "PurchaseInfo(type:" + itemType + "):" + originalJson;
    }
}
