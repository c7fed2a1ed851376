/*
 * Replacement for LiteHttp's Response (com.litesuits.http, not served by any package registry):
 * the object passed along with each callback; the callers read nothing from it.
 */
package com.litesuits.http.response;

/** The reply of one request, as handed to HttpListener (no caller reads its contents). */
public class Response {
}
