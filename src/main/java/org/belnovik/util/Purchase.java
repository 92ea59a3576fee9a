package org.belnovik.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An in-app purchase, parsed from the JSON that Google Play signed.
 */
public class Purchase {
    private final String mItemType;
    private final String mSku;
    private final String mToken;
    private final String mDeveloperPayload;
    private final String mOriginalJson;

    /**
     * Parse a purchase.
     *
     * @param itemType "inapp" or "subs".
     * @param jsonPurchaseInfo The purchase data as Google Play returned it.
     * @param signature The signature Google Play returned with it; IabHelper verifies it before
     *        building a purchase.
     * @throws JSONException if the purchase data is not a JSON object.
     */
    public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        mItemType = itemType;
        mOriginalJson = jsonPurchaseInfo;
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        mSku = o.optString("productId");
        mDeveloperPayload = o.optString("developerPayload");
        mToken = o.optString("token", o.optString("purchaseToken"));
    }

    public String getItemType() {
        return mItemType;
    }

    public String getSku() {
        return mSku;
    }

    public String getToken() {
        return mToken;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }

    @Override
    public String toString() {
        return "PurchaseInfo(type:" + mItemType + "):" + mOriginalJson;
    }
}
