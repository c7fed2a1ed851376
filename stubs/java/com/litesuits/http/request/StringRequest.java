/*
 * Replacement for LiteHttp's StringRequest (com.litesuits.http, not served by any package
 * registry).
 */
package com.litesuits.http.request;

import com.litesuits.http.request.param.HttpParamModel;

/** A request whose result is the reply text. */
public class StringRequest extends AbstractRequest<String> {

    public StringRequest(String url) {
        super(url, null);
    }

    public StringRequest(String url, HttpParamModel model) {
        super(url, model);
    }

    @Override
    public String parseResult(String text) {
        return text;
    }
}
