/*
 * Replacement for LiteHttp's settings (com.litesuits.http, not served by any package registry):
 * the setters HttpService calls.
 */
package com.litesuits.http;

import com.litesuits.http.request.param.HttpMethods;

/**
 * Settings of a {@link LiteHttp} client. Debug, network-detection and statistics flags are
 * accepted and have no effect in this replacement.
 */
public class HttpConfig {

    String userAgent;
    int socketTimeout;
    int connectTimeout;
    int defaultMaxRetryTimes;
    HttpMethods defaultHttpMethod = HttpMethods.Post;

    HttpConfig() {
    }

    public HttpConfig setDebugged(boolean debugged) {
        return this;
    }

    public HttpConfig setDetectNetwork(boolean detectNetwork) {
        return this;
    }

    public HttpConfig setDoStatistics(boolean doStatistics) {
        return this;
    }

    public HttpConfig setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    /** Read timeout, ms. */
    public HttpConfig setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
        return this;
    }

    /** Connect timeout, ms. */
    public HttpConfig setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    /** Extra attempts after an I/O error (0 = one attempt). */
    public HttpConfig setDefaultMaxRetryTimes(int defaultMaxRetryTimes) {
        this.defaultMaxRetryTimes = defaultMaxRetryTimes;
        return this;
    }

    /** Method of requests that set none. */
    public HttpConfig setDefaultHttpMethod(HttpMethods defaultHttpMethod) {
        this.defaultHttpMethod = defaultHttpMethod;
        return this;
    }

    public LiteHttp create() {
        return new LiteHttp(this);
    }
}
