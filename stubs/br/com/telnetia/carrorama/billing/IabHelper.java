// Play billing stand-in for the In-app Billing v3 IabHelper (the Play store can't be had here).
// It answers unpaid: setup succeeds, an inventory query finds no product details and no owned
// purchase, and a purchase flow ends as cancelled by the user, without a purchase. Only a test's
// own call to setTestPurchase makes the next purchase flow for that SKU end with that purchase
// (which is then owned until consumed).
package br.com.telnetia.carrorama.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.List;

public class IabHelper {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_USER_CANCELLED = -1005;

    private static final String TAG = "IabHelper";

    /** The purchase a test set for the next purchase flow; never set by the app. */
    private static Purchase testPurchase;

    private final Inventory owned = new Inventory();
    private boolean debug;
    private boolean setupDone;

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
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /**
     * Context and key are ignored, so unlike the real helper no purchase signature is ever
     * verified.
     */
    public IabHelper(Context ctx, String base64PublicKey) {
    }

    /** For tests only: the next purchase flow for purchase's SKU ends with it. */
    public static void setTestPurchase(Purchase purchase) {
        testPurchase = purchase;
    }

    public void enableDebugLogging(boolean enable) {
        debug = enable;
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        setupDone = true;
        log("Setup finished.");
        if (listener != null) {
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
        }
    }

    /**
     * Calls the listener on the caller's thread before returning, where the real helper queries in
     * the background; querySkuDetails is ignored, and only owned SKUs named in moreSkus are
     * reported, while the real one reports every owned purchase.
     */
    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, QueryInventoryFinishedListener listener) {
        checkSetupDone("queryInventory");
        Inventory inv = new Inventory();
        if (moreSkus != null) {
            for (String sku : moreSkus) {
                if (owned.hasPurchase(sku)) {
                    inv.addPurchase(owned.getPurchase(sku));
                }
            }
        }
        if (listener != null) {
            listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inv);
        }
    }

    /**
     * Ends at once, without the store's purchase screen or the real helper's refusal while another
     * async operation is running.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
        checkSetupDone("launchPurchaseFlow");
        Purchase purchase = testPurchase;
        if (purchase != null && purchase.getSku().equals(sku)) {
            testPurchase = null;
            owned.addPurchase(purchase);
            log("Purchase successful: " + sku);
            if (listener != null) {
                listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
            }
        } else {
            log("Purchase canceled: " + sku);
            if (listener != null) {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
            }
        }
    }

    /** No purchase flow waits on an activity result here. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        checkSetupDone("consume");
        IabResult result;
        if (purchase != null && owned.hasPurchase(purchase.getSku())) {
            owned.erasePurchase(purchase.getSku());
            result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku());
        } else {
            result = new IabResult(IABHELPER_BAD_RESPONSE, "Item not owned.");
        }
        if (listener != null) {
            listener.onConsumeFinished(purchase, result);
        }
    }

    public void dispose() {
        setupDone = false;
    }

    private void checkSetupDone(String operation) {
        if (!setupDone) {
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    private void log(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }
}
