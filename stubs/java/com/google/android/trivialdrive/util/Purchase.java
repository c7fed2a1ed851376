/*
 * Stand-in for the Google Play billing helper's Purchase (com.google.android.trivialdrive.util,
 * not served by any package registry). Only tests make one (see IabHelper.setNextPurchaseForTest).
 */
package com.google.android.trivialdrive.util;

/** A paid purchase: its sku, the payload given at purchase, and Google's signed receipt. */
public class Purchase {

    private final String sku;
    private final String developerPayload;
    private final String originalJson;
    private final String signature;

    public Purchase(String sku, String developerPayload, String originalJson, String signature) {
        this.sku = sku;
        this.developerPayload = developerPayload;
        this.originalJson = originalJson;
        this.signature = signature;
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    @Override
    public String toString() {
        return "Purchase " + sku + ": " + originalJson;
    }
}
