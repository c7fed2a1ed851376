/*
 * Replacement for OkHttpUtils' StringCallback (com.zhy.http.okhttp, not served by any package
 * registry).
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

/** Answer of a request as text, on the main thread. */
public abstract class StringCallback {

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
