/*
 * Replacement for LiteHttp's HttpMethods (com.litesuits.http, not served by any package
 * registry).
 */
package com.litesuits.http.request.param;

/** Request methods: Post sends the model as a form body, Get puts it in the query string. */
public enum HttpMethods {
    Get,
    Post
}
