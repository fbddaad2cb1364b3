/*
 * Declares a generic key-value memory cache: put, get, remove, list the keys, clear.
 */
package com.dj.SpotRemover.ImageLoadUitls;

import java.util.Collection;

public interface MemoryCacheAware<K, V> {
    public boolean put(K key, V value);

    public V get(K key);

    public void remove(K key);

    public Collection<K> keys();

    public void clear();
}
