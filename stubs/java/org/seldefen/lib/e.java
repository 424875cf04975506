// Stands in for the missing org.seldefen.lib library (HttpClient under its short name; a/b = cache expiry).
package org.seldefen.lib;

public class e extends h {
    public e a(long expiry) {
        configCacheExpiry(expiry);
        return this;
    }

    public e b(long expiry) {
        configCacheExpiry(expiry);
        return this;
    }
}
