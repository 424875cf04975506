// Stands in for the missing org.seldefen.lib library: a size-bounded map whose entries expire at a given time.
package org.seldefen.lib.http.util.core;

import java.util.LinkedHashMap;
import java.util.Map;

public class ExpiringMap<K, V> {
    private final int maxSize;
    private final LinkedHashMap<K, V> values = new LinkedHashMap<K, V>(16, 0.75f, true);
    private final Map<K, Long> deadlines = new java.util.HashMap<K, Long>();
    private int size;

    public ExpiringMap(int maxSize) {
        this.maxSize = maxSize;
    }

    public synchronized V put(K key, V value, long expiresAt) {
        V old = remove(key);
        values.put(key, value);
        deadlines.put(key, expiresAt);
        size += sizeOf(key, value);
        while (size > maxSize && !values.isEmpty()) {
            remove(values.keySet().iterator().next());
        }
        return old;
    }

    public synchronized V get(K key) {
        Long deadline = deadlines.get(key);
        if (deadline != null && deadline < System.currentTimeMillis()) {
            remove(key);
            return null;
        }
        return values.get(key);
    }

    private V remove(K key) {
        V old = values.remove(key);
        deadlines.remove(key);
        if (old != null) {
            size -= sizeOf(key, old);
        }
        return old;
    }

    /** An entry's share of maxSize: 1 unless a subclass counts otherwise. */
    protected int sizeOf(K key, V value) {
        return 1;
    }
}
