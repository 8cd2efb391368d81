/*
 * Registry of caches keyed by entry class, behind the CachePool interface. cacheable() asks the
 * Config and remembers positive answers. cache() lazily builds one KeyedEntryCache per entry class
 * and hands it the observer factory. evict() drops the cache for one class, and clear() drops all
 * of them, clearing each cache it removes.
 */
package com.alibaba.android.mozisdk.mozi.cache;

import android.support.v4.util.SimpleArrayMap;

import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.webrtc.mozi.cache.Cache;
import org.webrtc.mozi.cache.CachePool;

import unnamed.KeyedEntryCache;

public final class MoziCachePool implements CachePool {

    /**
     * Guarded by its own monitor because SimpleArrayMap is not thread-safe. It only ever holds
     * true, since false answers are not stored.
     */
    private final SimpleArrayMap<Class<? extends Cache.Entry>, Boolean> cacheableFlags = new SimpleArrayMap<>();
    /**
     * Concurrent so cache() can read without locking; creation in cache() and clear() also lock on
     * this map.
     */
    private final Map<Class<? extends Cache.Entry>, Cache<? extends Cache.Entry>> caches = new ConcurrentHashMap<>();
    private final MoziCacheObserver.Factory observerFactory;
    private final Config config;

    public MoziCachePool(Config config,
                         MoziCacheObserver.Factory observerFactory) {
        this.config = config;
        this.observerFactory = observerFactory;
    }

    @Override
    public final <T extends Cache.Entry> boolean cacheable(Class<T> entryClass) {
        // A null class, or a pool built without a Config, is never cacheable.
        if (entryClass == null || config == null) {
            return false;
        }

        synchronized (cacheableFlags) {
            Boolean result = cacheableFlags.get(entryClass);
            if (result != null) {
                return result;
            }
        }
        // Asked outside the lock, so two threads may both consult the Config for the same class;
        // each then stores the same true.
        boolean cacheable = config.cacheable(entryClass);
        // Only true is memoised, so a class the Config rejects is asked about again on each call,
        // and a later true from the Config is still picked up.
        if (cacheable) {
            synchronized (cacheableFlags) {
                cacheableFlags.put(entryClass, true);
            }
            return true;
        }
        return false;
    }

    @Override
    public final <T extends Cache.Entry> Cache<T> cache(Class<T> entryClass) {
        @SuppressWarnings("unchecked")
        Cache<T> cache = (Cache<T>) caches.get(entryClass);
        // Double-checked creation: the lock is only taken on a miss, and the second lookup inside
        // it stops two threads from each building a cache for the same class.
        if (cache == null) {
            synchronized (caches) {
                @SuppressWarnings("unchecked")
                Cache<T> cache2 = (Cache<T>) caches.get(entryClass);
                cache = cache2;
                if (cache == null) {
                    cache = new KeyedEntryCache<T>(entryClass,
                            observerFactory);
                    caches.put(entryClass, cache);
                    DDLog.d("MoziCachePool", "create cache for: " + entryClass);
                }
            }
        }
        return cache;
    }

    @Override
    public final void evict(Class<? extends Cache.Entry> entryClass) {
        // Removing first means the next cache() call for this class builds a new cache rather than
        // finding this one.
        Cache<? extends Cache.Entry> cache = caches.remove(entryClass);
        if (cache != null) {
            DDLog.d("MoziCachePool", "evict cache for: " + entryClass);
            cache.clear();
        }
    }

    @Override
    public final void clear() {
        // Cheap exit that avoids taking the lock when there is nothing to clear.
        if (caches.isEmpty()) {
            return;
        }

        // Locking makes clear() wait for any creation in progress in cache(). The
        // ConcurrentHashMap key set tolerates the removals made while it is iterated.
        synchronized (caches) {
            Set<Class<? extends Cache.Entry>> types = caches.keySet();
            Cache<? extends Cache.Entry> cache;
            for (Class<? extends Cache.Entry> type : types) {
                cache = caches.remove(type);
                if (cache != null) {
                    DDLog.d("MoziCachePool", "clear cache for: " + type);
                    cache.clear();
                }
            }
        }
    }

    public interface Config {
        boolean cacheable(Class<? extends Cache.Entry> clazz);
    }
}
