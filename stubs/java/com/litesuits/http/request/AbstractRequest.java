/*
 * Replacement for LiteHttp's AbstractRequest (com.litesuits.http, not served by any package
 * registry): what HttpService sets on a request, and what LiteHttp reads to send it.
 */
package com.litesuits.http.request;

import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.content.multi.MultipartBody;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.request.param.HttpParamModel;

/**
 * A request to a URL whose parameters come from a model (a form) or from a multipart body; T is
 * what {@link #parseResult} makes of the reply text.
 */
public abstract class AbstractRequest<T> {

    private final String url;
    private final HttpParamModel paramModel;
    private HttpMethods method;
    private MultipartBody httpBody;
    private HttpListener<T> httpListener;

    protected AbstractRequest(String url, HttpParamModel paramModel) {
        this.url = url;
        this.paramModel = paramModel;
    }

    public AbstractRequest<T> setHttpListener(HttpListener<T> httpListener) {
        this.httpListener = httpListener;
        return this;
    }

    /** Method of this request; unset means the client's default. */
    public AbstractRequest<T> setMethod(HttpMethods method) {
        this.method = method;
        return this;
    }

    /** Body sent instead of the model's form. */
    public AbstractRequest<T> setHttpBody(MultipartBody httpBody) {
        this.httpBody = httpBody;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public HttpParamModel getParamModel() {
        return paramModel;
    }

    public HttpMethods getMethod() {
        return method;
    }

    public MultipartBody getHttpBody() {
        return httpBody;
    }

    public HttpListener<T> getHttpListener() {
        return httpListener;
    }

    /** The result handed to onSuccess, made from the reply text. */
    public abstract T parseResult(String text);
}
