package com.alibaba.doraemon.cache;

import java.io.InputStream;

/**
 * What a cache holds under a key: the body, its description (the headers as JSON) and whether the
 * body is whole or only its segments written so far.
 */
public class CacheEntity {
    private final byte[] cacheDescription;
    private final InputStream cacheData;
    private final long length;
    private final boolean integrity;

    public CacheEntity(byte[] cacheDescription, InputStream cacheData, long length, boolean integrity) {
        this.cacheDescription = cacheDescription;
        this.cacheData = cacheData;
        this.length = length;
        this.integrity = integrity;
    }

    public byte[] getCacheDescription() {
        return cacheDescription;
    }

    public InputStream getCacheData() {
        return cacheData;
    }

    /** The bytes of the body kept. */
    public long length() {
        return length;
    }

    public boolean isIntegrity() {
        return integrity;
    }
}
