package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The purchases owned by the user, by SKU, as one inventory query found them.
 */
public class Inventory {
    private final Map<String, Purchase> purchases = new HashMap<>();

    /** The purchase of the SKU, or null when it is not owned. */
    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }

    void addPurchase(Purchase purchase) {
        purchases.put(purchase.sku, purchase);
    }
}
