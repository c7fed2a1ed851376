/*
 * Replacement for LiteHttp's HttpParamModel (com.litesuits.http, not served by any package
 * registry).
 */
package com.litesuits.http.request.param;

/**
 * Marker of a request's parameter model: every non-null field (superclasses too) is sent as a
 * form parameter named after the field.
 */
public interface HttpParamModel {
}
