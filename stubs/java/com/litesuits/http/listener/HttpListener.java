/*
 * Replacement for LiteHttp's HttpListener (com.litesuits.http, not served by any package
 * registry): the callbacks HttpService overrides.
 */
package com.litesuits.http.listener;

import android.util.Log;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.response.Response;

/**
 * Callbacks of one request, all on the main thread: onStart, then onSuccess or onFailure, then
 * onEnd. This replacement always uses the main thread and reports no reading/uploading progress,
 * so the constructor's flags change nothing.
 */
public class HttpListener<T> {

    public HttpListener(boolean runOnUiThread, boolean readingNotify, boolean uploadingNotify) {
    }

    public void onStart(AbstractRequest<T> request) {
    }

    public void onSuccess(T result, Response response) {
    }

    public void onFailure(HttpException e, Response response) {
        Log.w("LiteHttp", "request failed", e);
    }

    public void onUploading(AbstractRequest<T> request, long total, long len) {
    }

    public void onEnd(Response response) {
    }
}
