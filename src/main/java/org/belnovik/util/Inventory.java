package org.belnovik.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The items the user owns, as reported by Google Play and with verified signatures.
 */
public class Inventory {
    private final Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

    Inventory() {
    }

    /**
     * Get the purchase of the given sku.
     *
     * @return The purchase, or null if the user does not own the sku.
     */
    public Purchase getPurchase(String sku) {
        return mPurchaseMap.get(sku);
    }

    void addPurchase(Purchase p) {
        mPurchaseMap.put(p.getSku(), p);
    }
}
