/*
 * Replacement for LiteHttp's MultipartBody (com.litesuits.http, not served by any package
 * registry).
 */
package com.litesuits.http.request.content.multi;

import java.util.ArrayList;
import java.util.List;

/** A multipart/form-data body made of text parts, sent in the order added. */
public class MultipartBody {

    private final List<StringPart> parts = new ArrayList<StringPart>();

    public MultipartBody addPart(StringPart part) {
        parts.add(part);
        return this;
    }

    public List<StringPart> getParts() {
        return parts;
    }
}
