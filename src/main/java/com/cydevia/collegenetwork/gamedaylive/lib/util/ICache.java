/*
 * Declares a generic key-value cache with map-style get, put and remove.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.util;

public interface ICache<K, V> {

    public abstract V get(Object key);

    public abstract V put(K key, V value);

    public abstract V remove(Object key);

}
