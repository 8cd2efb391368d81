package org.webrtc.mozi.cache;

/**
 * A cache of reusable entries kept by the media engine, by key: poll takes one out, offer puts one
 * back (recycled), evict/trim/clear let entries go (cleaned up).
 */
public interface Cache<T extends Cache.Entry> {
    interface Entry {
        /** Readies the entry for reuse when it goes back into the cache. */
        void recycle();

        /** Frees what the entry holds when it leaves the cache for good. */
        void cleanup();
    }

    T poll(String key);

    void offer(String key, T entry);

    void evict(String key, T entry);

    void trim(String key, int count);

    void clear();
}
