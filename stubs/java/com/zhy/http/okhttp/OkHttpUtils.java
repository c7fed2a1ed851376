/*
 * Replacement for OkHttpUtils (com.zhy.http.okhttp, not served by any package registry): the
 * GET / POST-form builders XinyouPayGameActivity calls, handing on to okhttp3.
 */
package com.zhy.http.okhttp;

import okhttp3.OkHttpClient;

/** Entry point: {@code OkHttpUtils.get().url(..).addParams(..).build().execute(callback)}. */
public class OkHttpUtils {

    static final OkHttpClient CLIENT = new OkHttpClient();

    /** A GET; the params go in the query string. */
    public static RequestBuilder get() {
        return new RequestBuilder(false);
    }

    /** A POST; the params are sent as a form. */
    public static RequestBuilder post() {
        return new RequestBuilder(true);
    }
}
