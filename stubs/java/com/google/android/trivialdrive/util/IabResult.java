/*
 * Stand-in for the Google Play billing helper's IabResult (com.google.android.trivialdrive.util,
 * not served by any package registry).
 */
package com.google.android.trivialdrive.util;

/** Outcome of a billing operation: response code 0 is success. */
public class IabResult {

    static final int BILLING_RESPONSE_RESULT_OK = 0;

    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (response " + response + ")";
    }
}
