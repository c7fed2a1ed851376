/*
 * Replacement for LiteHttp's JsonAbsRequest (com.litesuits.http, not served by any package
 * registry).
 */
package com.litesuits.http.request;

import com.google.gson.Gson;
import com.litesuits.http.request.param.HttpParamModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A request whose reply is JSON parsed with Gson into T, the type argument a subclass gives
 * (e.g. {@code class LoginRequest extends JsonAbsRequest<LoginResponseData>}).
 */
public abstract class JsonAbsRequest<T> extends AbstractRequest<T> {

    protected JsonAbsRequest(String url, HttpParamModel model) {
        super(url, model);
    }

    @Override
    public T parseResult(String text) {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return new Gson().fromJson(text, type);
    }
}
