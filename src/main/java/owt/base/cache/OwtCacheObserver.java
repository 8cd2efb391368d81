/*
 * Base for the callbacks OwtCache sends after each change, where remainSize is the queue size left
 * under the key. It holds the watched cache so subclasses can call trim or evict on it. The
 * Factory builds one observer per entry class and may return null.
 */
package owt.base.cache;

import org.webrtc.mozi.cache.Cache;

public abstract class OwtCacheObserver {

    protected final Cache<? extends Cache.Entry> cache;

    public OwtCacheObserver(Cache<? extends Cache.Entry> cache) {
        this.cache = cache;
    }

    public abstract void onCacheAdd(String key, Cache.Entry entry, int remainSize);

    public abstract void onCacheRemove(String key, Cache.Entry entry, int remainSize);

    public abstract void onCacheClear();

    public interface Factory {

        OwtCacheObserver create(Class<? extends Cache.Entry> entryClass, Cache<? extends Cache.Entry> cache);
    }
}
