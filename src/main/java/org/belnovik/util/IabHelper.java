/*
 * Wraps Google Play's in-app billing service for one app. startSetup binds the service and runs
 * checkBilling, which sets mSetupDone. Every other operation first asks notSetUp, and fails with
 * IABHELPER_UNKNOWN_ERROR until setup has succeeded and the binding is still live. Inventory
 * queries and consumes make their binder calls on the calling thread and post only the listener
 * call to the main looper. launchPurchaseFlow stores the request code, item type and listener so
 * that handleActivityResult can match, verify and deliver the outcome. Purchase JSON is checked
 * with verify against the app's RSA key before a Purchase is built.
 */
package org.belnovik.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * Talks to Google Play's in-app billing service (API version 3).
 * Call {@link #startSetup} first; the other calls fail until setup has succeeded.
 * The async calls report to their listener through the main looper.
 */
public class IabHelper {
    /**
     * Non-negative codes are Play's own response codes; the negative ones from -1001 down are
     * produced only by this helper.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_VERIFICATION_FAILED = -1003;
    public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
    public static final int IABHELPER_UNKNOWN_ERROR = -1008;
    public static final int IABHELPER_INVALID_CONSUMPTION = -1010;

    public static final String ITEM_TYPE_INAPP = "inapp";
    static final String TAG = "IabHelper";

    /**
     * Entry n is the text for Play code n, from 0 to 8; getResponseDesc indexes it directly.
     */
    private static final String[] IAB_MSGS = ("0:OK/1:User Canceled/2:Service Unavailable/"
            + "3:Billing Unavailable/4:Item unavailable/5:Developer Error/6:Error/"
            + "7:Item Already Owned/8:Item not owned").split("/");
    /**
     * Entry k describes helper code -1000 - k, so -1003 is at index 3. The "Unknown" entries keep
     * the indices contiguous up to -1010.
     */
    private static final String[] HELPER_MSGS = ("-1000:Unknown/-1001:Remote exception/"
            + "-1002:Bad response received/-1003:Purchase signature verification failed/"
            + "-1004:Send intent failed/-1005:User cancelled/-1006:Unknown purchase response/"
            + "-1007:Unknown/-1008:Unknown error/-1009:Unknown/-1010:Invalid consumption attempt")
            .split("/");

    /**
     * Holds the application context taken in the constructor, so the helper keeps no reference to
     * the Activity passed in.
     */
    final Context mContext;
    final String mSignatureBase64;
    /**
     * Bound to the main looper so that posted listener calls run on the UI thread, whichever
     * thread called the helper.
     */
    final Handler mHandler = new Handler(Looper.getMainLooper());
    boolean mDebugLog;
    /**
     * Set only by checkBilling once inapp support is confirmed and never reset here, so notSetUp
     * also checks mService, which a disconnect clears.
     */
    boolean mSetupDone;
    /**
     * Stays false unless the "subs" check returns 0; a failure there does not fail setup.
     */
    boolean mSubscriptionsSupported;
    /**
     * Null until onServiceConnected runs, and null again after onServiceDisconnected.
     */
    IInAppBillingService mService;
    // The purchase flow waiting for its activity result, if any.
    int mRequestCode;
    String mPurchasingItemType;
    /**
     * A non-null value marks a pending purchase flow; handleActivityResult clears it before
     * reporting.
     */
    OnIabPurchaseFinishedListener mPurchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        /**
         * The argument order differs from the other listeners: the purchase comes first, then the
         * result.
         */
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /** @param base64PublicKey The app's license key; purchases must verify against it. */
    public IabHelper(Context ctx, String base64PublicKey) {
        mContext = ctx.getApplicationContext();
        mSignatureBase64 = base64PublicKey;
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    /** Bind Google Play's billing service and check that in-app billing v3 is supported. */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                // The stale binder is dropped so that notSetUp fails later calls, even though
                // mSetupDone stays true.
                mService = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mService = IInAppBillingService.Stub.asInterface(service);
                // A null stub is reported as unavailable; otherwise checkBilling's result is
                // reported, which may carry a failure code from Play.
                reportSetup(listener, mService == null ? unavailable() : checkBilling());
            }
        };
        // The result arrives from onServiceConnected, so after a successful bindService the
        // listener hears nothing until Play connects.
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Pinning the package makes the bind intent explicit, which bindService requires on
        // Android 5.0 and later, and aims it at Play's app only.
        intent.setPackage("com.android.vending");
        // When no service matches or the bind is refused, the listener gets BILLING_UNAVAILABLE
        // (3) at once, without waiting for a connection.
        if (mContext.getPackageManager().queryIntentServices(intent, 0).isEmpty()
                || !mContext.bindService(intent, conn, Context.BIND_AUTO_CREATE)) {
            reportSetup(listener, unavailable());
        }
    }

    private IabResult checkBilling() {
        String packageName = mContext.getPackageName();
        try {
            int response = mService.isBillingSupported(3, packageName, ITEM_TYPE_INAPP);
            // Version 3 inapp support is mandatory; Play's non-OK code is returned unchanged and
            // setup stays not done.
            if (response != BILLING_RESPONSE_RESULT_OK) {
                return new IabResult(response, "Error checking for billing v3 support.");
            }
            mSubscriptionsSupported = mService.isBillingSupported(3, packageName, "subs") == 0;
        } catch (RemoteException e) {
            return new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception during setup.");
        }
        // Reached only when the inapp check returned OK and neither binder call threw.
        mSetupDone = true;
        return new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.");
    }

    private static IabResult unavailable() {
        return new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable.");
    }

    private void reportSetup(final OnIabSetupFinishedListener listener, final IabResult result) {
        logDebug("Setup: " + result);
        // Posted rather than called directly, so the listener runs on the main thread even for the
        // synchronous failure inside startSetup.
        if (listener != null) mHandler.post(() -> listener.onIabSetupFinished(result));
    }

    public boolean subscriptionsSupported() {
        return mSubscriptionsSupported;
    }

    private IabResult notSetUp() {
        // Returns null when ready, which callers read as "no failure"; a non-null result becomes
        // the operation's own result.
        return mSetupDone && mService != null ? null
                : new IabResult(IABHELPER_UNKNOWN_ERROR, "IAB helper is not set up.");
    }

    /** List the in-app items the user owns; only purchases whose signature verifies are included. */
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        // Filled in place by queryPurchases; the listener receives it only on success and null
        // otherwise, so partly filled inventories are never handed out.
        final Inventory inv = new Inventory();
        IabResult r = notSetUp();
        // The binder calls run synchronously on the caller's thread; only the callback is
        // deferred.
        final IabResult result = r != null ? r : queryPurchases(inv);
        logDebug("Query inventory: " + result);
        mHandler.post(() -> listener.onQueryInventoryFinished(result, result.isSuccess() ? inv : null));
    }

    private IabResult queryPurchases(Inventory inv) {
        // A null token asks for the first page; each page's INAPP_CONTINUATION_TOKEN requests the
        // next until it is null or empty.
        String token = null;
        try {
            do {
                Bundle owned = mService.getPurchases(3, mContext.getPackageName(), ITEM_TYPE_INAPP, token);
                // A null bundle counts as IABHELPER_BAD_RESPONSE (-1002); a bundle without
                // RESPONSE_CODE counts as OK, per getResponseCode.
                int response = owned == null ? IABHELPER_BAD_RESPONSE : getResponseCode(owned);
                if (response != BILLING_RESPONSE_RESULT_OK) {
                    return new IabResult(response, "Error querying owned items.");
                }
                ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<String> sigs = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                // Data and signature lists must align index by index; the item list is only
                // checked for presence.
                if (owned.getStringArrayList("INAPP_PURCHASE_ITEM_LIST") == null
                        || data == null || sigs == null || data.size() != sigs.size()) {
                    return new IabResult(IABHELPER_BAD_RESPONSE, "Bundle lacks the purchase lists.");
                }
                for (int i = 0; i < data.size(); i++) {
                    // An entry whose signature fails is logged and skipped while the query still
                    // succeeds: three entries with one bad signature yield an inventory of two.
                    if (verify(mSignatureBase64, data.get(i), sigs.get(i))) {
                        inv.addPurchase(new Purchase(ITEM_TYPE_INAPP, data.get(i), sigs.get(i)));
                    } else {
                        Log.w(TAG, "Signature verification failed, skipping " + data.get(i));
                    }
                }
                token = owned.getString("INAPP_CONTINUATION_TOKEN");
            } while (!TextUtils.isEmpty(token));
        } catch (RemoteException e) {
            return new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception querying owned items.");
        } catch (JSONException e) {
            // A bad JSON entry on any page aborts the whole query, so purchases from earlier pages
            // are discarded along with it.
            return new IabResult(IABHELPER_BAD_RESPONSE, "Bad purchase JSON.");
        }
        return new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
    }

    /** Start Play's buy flow; its outcome comes via {@link #handleActivityResult}, a failure to start at once. */
    public void launchPurchaseFlow(Activity act, String sku, String itemType, int requestCode,
            OnIabPurchaseFinishedListener listener, String extraData) {
        IabResult failure = notSetUp();
        if (failure == null) {
            try {
                logDebug("Buy intent for " + sku);
                Bundle b = mService.getBuyIntent(3, mContext.getPackageName(), sku, itemType, extraData);
                int response = b == null ? IABHELPER_BAD_RESPONSE : getResponseCode(b);
                // BUY_INTENT is read only on OK. An OK bundle without it becomes BAD_RESPONSE,
                // while a non-OK code such as 7 (item already owned) is reported unchanged.
                PendingIntent pi = response == 0 ? b.<PendingIntent>getParcelable("BUY_INTENT") : null;
                if (pi == null) {
                    failure = new IabResult(response == 0 ? IABHELPER_BAD_RESPONSE : response, "Unable to buy item");
                } else {
                    // Stored before launching so that handleActivityResult can match the request
                    // code; only one flow is tracked, and a second launch replaces the first.
                    mRequestCode = requestCode;
                    mPurchasingItemType = itemType;
                    mPurchaseListener = listener;
                    // The Intent and zero flags are the fill-in arguments. Play's result reaches
                    // act.onActivityResult, which has to forward it to handleActivityResult.
                    act.startIntentSenderForResult(pi.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
                    return;
                }
            } catch (IntentSender.SendIntentException e) {
                // Clearing the listener keeps a later result with this request code from being
                // taken as this flow's outcome.
                mPurchaseListener = null;
                failure = new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent.");
            } catch (RemoteException e) {
                failure = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Unable to buy item");
            }
        }
        logError("Purchase flow: " + failure);
        // Failures are delivered synchronously on the calling thread, not through mHandler, with a
        // null purchase.
        listener.onIabPurchaseFinished(failure, null);
    }

    /** @return false if this is not the pending purchase flow's activity result. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A different request code, or no pending flow, returns false so the caller can handle the
        // result itself.
        if (requestCode != mRequestCode || mPurchaseListener == null) return false;
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        // Cleared before any callback so that the same flow cannot be reported twice.
        mPurchaseListener = null;

        IabResult result;
        Purchase purchase = null;
        // Extras without RESPONSE_CODE count as OK, so success then rests on resultCode and the
        // purchase data.
        int response = data == null ? IABHELPER_BAD_RESPONSE : getResponseCode(data.getExtras());
        if (data == null) {
            result = new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result");
        } else if (resultCode == Activity.RESULT_OK && response == BILLING_RESPONSE_RESULT_OK) {
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
            if (purchaseData == null || signature == null) {
                result = new IabResult(IABHELPER_UNKNOWN_ERROR, "No purchase data or signature.");
            } else if (!verify(mSignatureBase64, purchaseData, signature)) {
                result = new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed.");
            } else {
                try {
                    // The item type comes from the flow's launch, stored in mPurchasingItemType.
                    purchase = new Purchase(mPurchasingItemType, purchaseData, signature);
                    result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
                } catch (JSONException e) {
                    result = new IabResult(IABHELPER_BAD_RESPONSE, "Bad purchase JSON.");
                }
            }
        } else if (resultCode == Activity.RESULT_OK) {
            // RESULT_OK with a non-zero Play code, e.g. 7, passes that code through as the result.
            result = new IabResult(response, "Problem purchasing item.");
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // A cancelled activity maps to -1005 whatever Play's code was.
            result = new IabResult(IABHELPER_USER_CANCELLED, "User canceled.");
        } else {
            result = new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response.");
        }
        logDebug("Purchase result " + resultCode + ": " + result);
        listener.onIabPurchaseFinished(result, purchase);
        return true;
    }

    /** Consume an owned in-app item so that it can be bought again. */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        IabResult r = notSetUp();
        // Binder work runs synchronously here, as in queryInventoryAsync; only the listener call
        // is posted.
        final IabResult result = r != null ? r : consume(purchase);
        logDebug("Consume: " + result);
        mHandler.post(() -> listener.onConsumeFinished(purchase, result));
    }

    private IabResult consume(Purchase p) {
        // Only inapp purchases with a non-empty token are sent; anything else fails with -1010 and
        // makes no binder call.
        if (p == null || !ITEM_TYPE_INAPP.equals(p.getItemType()) || TextUtils.isEmpty(p.getToken())) {
            return new IabResult(IABHELPER_INVALID_CONSUMPTION, "Not a consumable purchase.");
        }
        try {
            int response = mService.consumePurchase(3, mContext.getPackageName(), p.getToken());
            // Play's code becomes the result code, so 0 is success and, for example, 8 means the
            // item is not owned.
            return new IabResult(response, (response == 0 ? "Consumed " : "Error consuming ") + p.getSku());
        } catch (RemoteException e) {
            return new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception consuming " + p.getSku());
        }
    }

    /** A readable description of a response code, e.g. "7:Item Already Owned", or "code:Unknown". */
    public static String getResponseDesc(int code) {
        // E.g. 7 gives "7:Item Already Owned".
        if (code >= 0 && code < IAB_MSGS.length) return IAB_MSGS[code];
        // Helper codes map through -1000 - code: -1005 gives index 5, "-1005:User cancelled". The
        // range check keeps -1011 and below out.
        if (code <= -1000 && code > -1000 - HELPER_MSGS.length) return HELPER_MSGS[-1000 - code];
        // Any other value, e.g. 42 or -999, gives "42:Unknown" or "-999:Unknown".
        return code + ":Unknown";
    }

    // RESPONSE_CODE may be an Integer or a Long; Play omits it on some versions, meaning OK.
    private int getResponseCode(Bundle b) {
        // A null bundle is treated like a bundle without the key.
        Object o = b == null ? null : b.get("RESPONSE_CODE");
        if (o == null) return BILLING_RESPONSE_RESULT_OK;
        if (o instanceof Integer) return (Integer) o;
        // The long is narrowed to int by a plain cast.
        if (o instanceof Long) return (int) ((Long) o).longValue();
        return IABHELPER_BAD_RESPONSE;
    }

    /** True only if signature is a valid SHA1withRSA signature of signedData by base64PublicKey's key. */
    public static boolean verify(String base64PublicKey, String signedData, String signature) {
        // A missing key, data or signature counts as unverified without touching the crypto APIs.
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            Signature sig = Signature.getInstance("SHA1withRSA");
            // The key is base64-decoded X.509 SubjectPublicKeyInfo, turned into an RSA public key.
            sig.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT))));
            // The data is verified as its UTF-8 bytes, so the exact JSON string Play returned must
            // be passed unchanged.
            sig.update(signedData.getBytes("UTF-8"));
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            // Any exception, including malformed base64 or key bytes, is reported as unverified
            // rather than thrown.
            return false;
        }
    }

    void logDebug(String msg) {
        // Debug messages appear only after enableDebugLogging(true).
        if (mDebugLog) Log.d(TAG, msg);
    }

    void logError(String msg) {
        // Errors are logged whatever the debug flag.
        Log.e(TAG, "In-app billing error: " + msg);
    }
}
