// Stand-in for Google Play's in-app billing service: supports billing v3, sells nothing, owns nothing unless a test adds it.
package com.android.vending.billing;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayBillingService extends IInAppBillingService.Stub {
    private static final String TAG = "PlayBillingService";

    private final ArrayList<String> mSkus = new ArrayList<String>();
    private final ArrayList<String> mData = new ArrayList<String>();
    private final ArrayList<String> mSignatures = new ArrayList<String>();

    /** Lists an owned "inapp" purchase in later getPurchases answers; its sku is the json's productId. */
    public synchronized void addOwnedPurchase(String purchaseJson, String signature) throws JSONException {
        mSkus.add(new JSONObject(purchaseJson).optString("productId"));
        mData.add(purchaseJson);
        mSignatures.add(signature);
        Log.d(TAG, "addOwnedPurchase(" + purchaseJson + ")");
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        int response = apiVersion >= 3 && ("inapp".equals(type) || "subs".equals(type)) ? 0 : 3;
        Log.d(TAG, "isBillingSupported(" + apiVersion + ", " + packageName + ", " + type + ") -> " + response);
        return response;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        // No BUY_INTENT is returned, so a purchase flow never starts. Play answers 0 with a
        // pending intent for a known sku.
        Log.d(TAG, "getBuyIntent(" + apiVersion + ", " + packageName + ", " + sku + ", " + type + ") -> 1 (USER_CANCELED)");
        Bundle b = new Bundle();
        b.putInt("RESPONSE_CODE", 1);
        return b;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        boolean inapp = "inapp".equals(type);
        ArrayList<String> none = new ArrayList<String>();
        Log.d(TAG, "getPurchases(" + apiVersion + ", " + packageName + ", " + type + ", " + continuationToken
                + ") -> 0, " + (inapp ? mData.size() : 0) + " owned");
        Bundle b = new Bundle();
        b.putInt("RESPONSE_CODE", 0);
        b.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>(inapp ? mSkus : none));
        b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>(inapp ? mData : none));
        b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>(inapp ? mSignatures : none));
        return b;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        // Owned purchases are never consumed and stay listed. Play would remove an owned one and
        // answer 0.
        Log.d(TAG, "consumePurchase(" + apiVersion + ", " + packageName + ", " + purchaseToken + ") -> 8 (ITEM_NOT_OWNED)");
        return 8;
    }
}
