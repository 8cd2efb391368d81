package org.webrtc.mozi.cache;

/** Holds the cache pool the media engine draws from, while one is set up. */
public class CachePoolProvider {
    private static volatile CachePool sCachePool;

    public static void setup(CachePool cachePool) {
        sCachePool = cachePool;
    }

    public static void dispose() {
        sCachePool = null;
    }

    public static CachePool get() {
        return sCachePool;
    }
}
