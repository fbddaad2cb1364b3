package com.dj.SpotRemover.TrineaUtils;

/**
 * The wrapper a Cache stores around each value.
 */
public class CacheObject<V> {

    private V data;

    public CacheObject(V data) {
        this.data = data;
    }

    public V getData() {
        return data;
    }
}
