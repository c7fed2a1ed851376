/*
 * Replacement for OkHttpUtils' request builders (com.zhy.http.okhttp, not served by any package
 * registry).
 */
package com.zhy.http.okhttp;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

/** Collects the URL and params of a GET (query string) or POST (form body). */
public class RequestBuilder {

    private final boolean post;
    private String url;
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    RequestBuilder(boolean post) {
        this.post = post;
    }

    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder addParams(String key, String val) {
        params.put(key, val);
        return this;
    }

    public RequestCall build() {
        Request.Builder request = new Request.Builder();
        if (post) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            request.url(url).post(form.build());
        } else {
            HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                query.addQueryParameter(e.getKey(), e.getValue());
            }
            request.url(query.build());
        }
        return new RequestCall(request.build());
    }
}
