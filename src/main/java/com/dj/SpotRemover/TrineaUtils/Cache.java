/*
 * Declares a generic key-value cache whose values are wrapped in CacheObject. It has two put
 * forms, a bulk copy from another cache, hit-rate reporting and map-style views of keys, values
 * and entries.
 */
package com.dj.SpotRemover.TrineaUtils;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public interface Cache<K, V> {
	int getSize();

	CacheObject<V> put(K key, V value);

	CacheObject<V> put(K key, CacheObject<V> value);

	void putAll(Cache<K, V> mapValue);

	double getHitRate();

	CacheObject<V> get(K key);

	CacheObject<V> remove(K key);

	void clear();

	Collection<CacheObject<V>> values();

	Set<K> keySet();

	Set<Map.Entry<K, CacheObject<V>>> entrySet();

	boolean containsKey(K key);
}
