/*
 * Maps each entry class to its own OwtCache, created on first request and stored in a
 * ConcurrentHashMap. cache checks, locks and checks again so that concurrent first calls for one
 * class share a single instance. cacheable reports only the classes in cacheableClass, while cache
 * builds a cache for any class it is asked for. evict and clear take caches out of the pool and
 * clear them, which queues their entries for cleanup.
 */
package owt.base.cache;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.webrtc.mozi.cache.Cache;
import org.webrtc.mozi.cache.CachePool;

import owt.base.log.OwtLog;

public class OwtCachePool implements CachePool {

    private static final String TAG = "OwtCachePool";
    private final Map<Class<? extends Cache.Entry>, Cache<? extends Cache.Entry>> pool = new ConcurrentHashMap<>();
    private final Set<Class<? extends Cache.Entry>> cacheableClass;
    private final OwtCacheObserver.Factory cacheObserverFactory;

    public OwtCachePool(Set<Class<? extends Cache.Entry>> cacheableClass, OwtCacheObserver.Factory observerFactory) {
        this.cacheableClass = cacheableClass;
        this.cacheObserverFactory = observerFactory;
    }

    @Override
    public <T extends Cache.Entry> boolean cacheable(Class<T> entryClass) {
        // A null set makes every class non-cacheable.
        return cacheableClass != null ? cacheableClass.contains(entryClass) : false;
    }

    @Override
    public <T extends Cache.Entry> Cache<T> cache(Class<T> entryClass) {
        @SuppressWarnings("unchecked")
        Cache<T> cache = (Cache<T>) pool.get(entryClass);
        if (cache == null) {
            // The second lookup under the lock stops two threads from each creating a cache for
            // the same class.
            synchronized (pool) {
                @SuppressWarnings("unchecked")
                Cache<T> cached = (Cache<T>) pool.get(entryClass);
                if (cached == null) {
                    cache = new OwtCache<>(entryClass, cacheObserverFactory);
                    pool.put(entryClass, cache);
                    OwtLog.i(TAG, "create cache for: " + entryClass);
                } else {
                    cache = cached;
                }
            }
        }
        return cache;
    }

    @Override
    public void evict(Class<? extends Cache.Entry> entryClass) {
        // Because the cache is removed first, a later cache call for the class starts with a new,
        // empty OwtCache.
        Cache cache = pool.remove(entryClass);
        if (cache != null) {
            OwtLog.i(TAG, "evict cache for: " + entryClass);
            cache.clear();
        }
    }

    @Override
    public void clear() {
        if (pool.isEmpty()) {
            return;
        }
        synchronized (pool) {
            // Removing while iterating the keySet of a ConcurrentHashMap is allowed, because its
            // iterator is weakly consistent.
            for (Class<? extends Cache.Entry> entryClass : pool.keySet()) {
                Cache cache = pool.remove(entryClass);
                if (cache != null) {
                    OwtLog.i(TAG, "clear cache for: " + entryClass);
                    cache.clear();
                }
            }
        }
    }
}
