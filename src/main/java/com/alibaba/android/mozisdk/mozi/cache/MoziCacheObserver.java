/*
 * Base class for an observer bound at construction to one cache. Subclasses get a callback with
 * key, entry and size for each insertion and eviction, plus one when the cache is cleared. Factory
 * builds one observer per entry class and cache.
 */
package com.alibaba.android.mozisdk.mozi.cache;

import org.webrtc.mozi.cache.Cache;

public abstract class MoziCacheObserver {

    public MoziCacheObserver(Cache<? extends Cache.Entry> cache) {
        this.cache = cache;
    }

    protected final Cache<? extends Cache.Entry> cache;

    public interface Factory {
        MoziCacheObserver create(Class<? extends Cache.Entry> entryClass, Cache<? extends Cache.Entry> cache);
    }

    public abstract void onEntryInserted(String k, Cache.Entry v, int size);

    public abstract void onEntryEvicted(String k, Cache.Entry v, int size);

    public abstract void onClear();
}
