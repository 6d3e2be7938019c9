/*
 * Stores values with a per-entry expiry set when they are put, using one fixed lifetime given at
 * construction. Expiry is checked lazily: get drops an entry it finds expired and returns null,
 * while other expired entries stay in the map until they are read, removed or cleared.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.util;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * A Map that has objects stored in that are only kept there for a certain amount of time
 */
public class TimedCache <K, V> implements ICache<K, V> {

    long expiresIn;
    TimeUnit expiresInTimeUnit;
    Map<K, Expires<V>> m_cache;
    
    public TimedCache(long expiresIn, TimeUnit expiresInTimeUnit) {
        this.expiresIn = expiresIn;
        this.expiresInTimeUnit = expiresInTimeUnit;
        m_cache = new LinkedHashMap<K, Expires<V>>();
    }

    @Override
    public V get(Object key) {
        Expires<V> expires = m_cache.get(key);
        
        if (expires != null) {
            synchronized (m_cache) {
                if (!expires.isExpired())
                    return expires.m_value;
    
                m_cache.remove(key);
            }
        }
        
        return null;
    }

    @Override
    public V put(K key, V value) {
        // Each put restarts the lifetime, and the old value is returned even if it had already
        // expired.
        Expires<V> expires = m_cache.put(key, new Expires<V>(value));
        return expires != null ? expires.m_value : null;
    }

    @Override
    public V remove(Object key) {
        Expires<V> expires = m_cache.remove(key);
        return expires != null ? expires.m_value : null;
    }

    public void clear() {
        m_cache.clear();
    }

    /**
     * A simple wrapper for an object that has an expiration date
     */
    class Expires<V> {
        V m_value;
        Date m_expiresAt;
        
        public Expires(V value) {
            m_value = value;
            // The lifetime is converted to milliseconds each time an entry is made, e.g. a
            // lifetime of 5 MINUTES becomes 300000 ms added to the current time.
            m_expiresAt = DateUtils.addMilliseconds(new Date(), (int)expiresInTimeUnit.toMillis(expiresIn));
        }
        
        public boolean isExpired() {
            // The comparison is strictly after, so a read at the exact expiry instant still
            // returns the value.
            return new Date().after(m_expiresAt);
        }
    }
}
