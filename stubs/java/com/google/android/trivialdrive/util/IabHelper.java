/*
 * Stand-in for the Google Play in-app billing helper (com.google.android.trivialdrive.util, not
 * served by any package registry): a billing service, so it only answers. Setup succeeds, no
 * purchase is owned, and every purchase is answered unpaid, unless a test's own call to
 * setNextPurchaseForTest says otherwise.
 */
package com.google.android.trivialdrive.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.List;

/**
 * The billing helper XinyouPayGameActivity uses. Every listener is answered at once, on the
 * calling thread, before the method returns.
 */
public class IabHelper {

    /** Result code of a purchase the user did not pay for. */
    private static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    private static Purchase nextPurchase;

    private boolean debugLogging;

    public IabHelper(Context context, String base64PublicKey) {
    }

    /**
     * For tests only: the next launchPurchaseFlow is answered as paid with this purchase, once.
     * Nothing in the app calls it.
     */
    public static void setNextPurchaseForTest(Purchase purchase) {
        nextPurchase = purchase;
    }

    public void enableDebugLogging(boolean enable) {
        debugLogging = enable;
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        log("setup");
        listener.onIabSetupFinished(new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        log("query inventory");
        listener.onQueryInventoryFinished(new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."),
                new Inventory());
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreItemSkus, List<String> moreSubsSkus,
                                    QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        queryInventoryAsync(listener);
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener,
                                   String extraData) throws IabAsyncInProgressException {
        Purchase purchase = nextPurchase;
        nextPurchase = null;
        if (purchase == null) {
            log("purchase " + sku + ": unpaid");
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "User canceled."), null);
        } else {
            log("purchase " + sku + ": paid (set by a test)");
            listener.onIabPurchaseFinished(new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        }
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) throws IabAsyncInProgressException {
        log("consume " + purchase.getSku());
        listener.onConsumeFinished(purchase, new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK, "Successful consume of sku "
                + purchase.getSku()));
    }

    /** Purchases are answered in launchPurchaseFlow itself, so no activity result belongs to this helper. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void dispose() throws IabAsyncInProgressException {
        log("dispose");
    }

    private void log(String message) {
        if (debugLogging) {
            Log.d("IabHelper", message);
        }
    }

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

    /** Another billing operation is still running (never raised by this stand-in). */
    public static class IabAsyncInProgressException extends Exception {
    }
}
