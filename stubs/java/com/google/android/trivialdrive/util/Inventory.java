/*
 * Stand-in for the Google Play billing helper's Inventory (com.google.android.trivialdrive.util,
 * not served by any package registry).
 */
package com.google.android.trivialdrive.util;

/** What the user owns: nothing, in this stand-in. */
public class Inventory {

    /** The owned purchase of this sku; none is ever owned here. */
    public Purchase getPurchase(String sku) {
        return null;
    }
}
