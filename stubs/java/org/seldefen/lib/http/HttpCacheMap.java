// Stands in for the missing org.seldefen.lib library (HttpCache's store).
package org.seldefen.lib.http;

import org.seldefen.lib.http.util.core.ExpiringMap;

class HttpCacheMap extends ExpiringMap<String, String> {
    HttpCacheMap(HttpCache cache, int maxSize) {
        super(maxSize);
    }

    /** Counted in characters, as HttpCache's maxSize is. */
    @Override
    protected int sizeOf(String key, String value) {
        return value.length();
    }
}
