/*
 * Declares a serializable comparison of two cache entries that returns an int.
 */
package com.dj.SpotRemover.TrineaUtils;

import java.io.Serializable;

public interface CacheFullRemoveType<V> extends Serializable {
	int compare(CacheObject<V> o1, CacheObject<V> o2);

}
