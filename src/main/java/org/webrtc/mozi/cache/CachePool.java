package org.webrtc.mozi.cache;

/** A pool of caches of the media engine, one cache per entry class. */
public interface CachePool {
    <T extends Cache.Entry> boolean cacheable(Class<T> entryClass);

    <T extends Cache.Entry> Cache<T> cache(Class<T> entryClass);

    void evict(Class<? extends Cache.Entry> entryClass);

    void clear();
}
