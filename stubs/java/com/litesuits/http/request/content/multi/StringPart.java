/*
 * Replacement for LiteHttp's StringPart (com.litesuits.http, not served by any package registry).
 */
package com.litesuits.http.request.content.multi;

/** One text field of a multipart/form-data body. */
public class StringPart {

    private final String name;
    private final String value;

    public StringPart(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
