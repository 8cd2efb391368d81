/*
 * Builds an OwtCachePool from a list of configs and installs it with CachePoolProvider. Each
 * config's class becomes cacheable and gets an OwtCacheCleaner using that config's limit and
 * keep-alive. A later config for the same class replaces an earlier one. clear empties the pool,
 * and dispose hands teardown to CachePoolProvider.
 */
package owt.base.cache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.webrtc.mozi.cache.Cache;
import org.webrtc.mozi.cache.CachePool;
import org.webrtc.mozi.cache.CachePoolProvider;

public class OwtCachePoolCtl implements IOwtCachePoolCtl {

    private CachePool cachePool;

    @Override
    public void setup(List<OwtCacheConfig> poolConfigs) {
        // A null or empty list installs nothing and leaves any earlier pool in place.
        if (poolConfigs == null || poolConfigs.isEmpty()) {
            return;
        }
        final Map<Class<? extends Cache.Entry>, OwtCacheConfig> map = new HashMap<>();
        for (OwtCacheConfig config : poolConfigs) {
            map.put(config.cacheClass, config);
        }
        cachePool = new OwtCachePool(map.keySet(), new OwtCacheObserver.Factory() {
            @Override
            public OwtCacheObserver create(Class<? extends Cache.Entry> entryClass, Cache<? extends Cache.Entry> cache) {
                OwtCacheConfig poolConfig = map.get(entryClass);
                if (poolConfig != null) {
                    return new OwtCacheCleaner(cache, poolConfig.maxCacheSize, poolConfig.keepAliveTime);
                }
                // Classes without a config get no observer, so their caches have no limit or timed
                // eviction.
                return null;
            }
        });
        CachePoolProvider.setup(cachePool);
    }

    @Override
    public void clear() {
        if (cachePool != null) {
            cachePool.clear();
        }
    }

    @Override
    public void dispose() {
        CachePoolProvider.dispose();
    }
}
