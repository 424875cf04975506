/*
 * Caches string responses by key with a per-entry expiry in a size-bounded ExpiringMap, and
 * decides by request method whether a response may be cached; only GET is registered.
 */
package org.seldefen.lib.http;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

import org.seldefen.lib.http.client.HttpRequest;
import org.seldefen.lib.http.util.core.ExpiringMap;

/**
 * http 缓存实现
 *
 */
public class HttpCache {

    private static final ConcurrentHashMap<String, Boolean> cacheableMethods = new ConcurrentHashMap<String, Boolean>(10);

    static {
        cacheableMethods.put(HttpRequest.HttpMethod.GET.toString(), Boolean.TRUE);
    }

    /**
     * Shared by all instances: each constructor overwrites it with its newExpiry.
     */
    private static long defaultExpiry = 60 * 1000; // 默认是1分钟

    public HttpCache(int maxSize, long newExpiry) {
        this.maxSize = maxSize;
        defaultExpiry = newExpiry;
        this.store = new HttpCacheMap(this, this.maxSize);
    }

    public HttpCache() {
        this(1024 * 100, 60 * 1000);
    }

    public static void setDefaultExpiry(long expiry) {
        defaultExpiry = expiry;
    }

    public static long getDefaultExpiry() {
        return defaultExpiry;
    }

    private final ExpiringMap<String, String> store;

    /**
     * The constructor's maxSize replaces this initial value before store is built.
     */
    private int maxSize = 1024 * 100; // 最大缓存100k


    public void put(final String keyn, final String value, long expiry) {
        // A null key or value, or an expiry below 1 ms, stores nothing.
        if (keyn == null || value == null || expiry < 1) {
            return;
        }
        // Stored with an absolute deadline: an expiry of 60000 at time t expires at t + 60000.
        store.put(keyn, value, System.currentTimeMillis() + expiry);
    }

    public String get(final String key) {
        return key != null ? store.get(key) : null;
    }

    public boolean isCacheable(String method) {
        if (!TextUtils.isEmpty(method)) {
            // Upper-casing makes "get" match "GET"; unregistered methods give false.
            Boolean isCacheable = cacheableMethods.get(method.toUpperCase());
            return isCacheable == null ? false : isCacheable;
        }
        return false;
    }

}
