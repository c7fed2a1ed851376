/*
 * Replacement for LiteHttp's HttpException (com.litesuits.http, not served by any package
 * registry): the failure handed to HttpListener.onFailure.
 */
package com.litesuits.http.exception;

/** A request that failed: a non-2xx status, an I/O error, or a reply that could not be parsed. */
public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
