/*
 * Keeps reusable entries in per-key FIFO queues, so an entry handed back with offer can later be
 * polled out again under the same key. Queue changes happen under the object's own lock, while
 * logging, observer callbacks and cleanup of discarded entries happen outside it. Cleanup runs as
 * tasks on ThreadHelper's scheduler. After each add or remove, the observer made by the factory,
 * if any, gets the key and the remaining queue size. With OwtCacheCleaner this drives delayed
 * calls back into trim and evict.
 */
package owt.base.cache;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.webrtc.mozi.cache.Cache;

import owt.base.log.OwtLog;
import owt.base.thread.ThreadHelper;

public class OwtCache<T extends Cache.Entry> implements Cache<T> {

    private static final String TAG = "OwtCache";
    /**
     * Maps each key to its queue of idle entries, with keys kept in insertion order. All access is
     * guarded by synchronized(this).
     */
    private final Map<String, Queue<T>> entryCache = new LinkedHashMap<>();
    private final Class<T> entryClass;
    private final OwtCacheObserver cacheObserver;

    public OwtCache(Class<T> cacheClass, OwtCacheObserver.Factory observerFactory) {
        this.entryClass = cacheClass;
        // If the factory is null, or returns null, the cache has no observer, and every callback
        // site checks for that.
        this.cacheObserver = observerFactory != null ? observerFactory.create(cacheClass, this) : null;
    }

    @Override
    public T poll(String key) {
        int remainSize = 0;
        T entry = null;
        // Returns null when the key has no queue or its queue is empty, and in that case the
        // observer is not notified.
        synchronized (this) {
            Queue<T> queue = entryCache.get(key);
            if (queue != null) {
                entry = queue.poll();
                remainSize = queue.size();
            }
        }
        traceLog("poll cache, key: " + key + ", value: " + entry + ", remain: " + remainSize);
        if (entry != null && cacheObserver != null) {
            cacheObserver.onCacheRemove(key, entry, remainSize);
        }
        return entry;
    }

    @Override
    public void offer(String key, T entry) {
        if (entry == null) {
            return;
        }
        // recycle is called on each entry before it is queued, outside the lock.
        entry.recycle();
        int remainSize;
        synchronized (this) {
            Queue<T> queue = entryCache.get(key);
            // Queues are created on first offer and are removed only by clear, so a queue emptied
            // by poll, evict or trim stays in the map.
            if (queue == null) {
                queue = new LinkedList<>();
                entryCache.put(key, queue);
            }
            queue.offer(entry);
            // This is the size after adding; for example, it is 3 when two entries were already
            // waiting. The observer compares this value against its limit.
            remainSize = queue.size();
        }
        traceLog("offer cache, key: " + key + ", value: " + entry + ", remain: " + remainSize);
        if (cacheObserver != null) {
            cacheObserver.onCacheAdd(key, entry, remainSize);
        }
    }

    @Override
    public void evict(final String key, final T entry) {
        if (entry == null) {
            return;
        }
        int remainSize = 0;
        synchronized (this) {
            Queue<T> queue = entryCache.get(key);
            // Only an entry still queued is cleaned up. The observer is notified even when the
            // entry was not found, and then gets the current size of the queue (0 if none).
            if (queue != null && queue.remove(entry)) {
                // Cleanup is handed to the scheduler instead of being run inline while this method
                // holds the cache lock.
                ThreadHelper.getScheduler().execute(new Runnable() {
                    @Override
                    public void run() {
                        traceLog("evictClean entry, key: " + key);
                        entry.cleanup();
                    }
                });
            }
            if (queue != null) {
                remainSize = queue.size();
            }
        }
        traceLog("evict cache, key: " + key + ", value: " + entry + ", remain: " + remainSize);
        if (cacheObserver != null) {
            cacheObserver.onCacheRemove(key, entry, remainSize);
        }
    }

    @Override
    public void trim(final String key, int maxCacheSize) {
        List<T> removeEntries;
        int remainSize;
        synchronized (this) {
            Queue<T> queue = entryCache.get(key);
            if (queue == null) {
                return;
            }
            remainSize = queue.size();
            // Example: with 7 queued and maxCacheSize 4, removeCount is 3, so the three oldest
            // entries come off the head and remainSize ends at 4. If maxCacheSize is negative,
            // removeCount exceeds the queue size, and the extra polls return null and are skipped.
            int removeCount = remainSize - maxCacheSize;
            if (removeCount <= 0) {
                // nothing to remove
                return;
            }
            removeEntries = new ArrayList<>(removeCount);
            for (int i = 0; i < removeCount; i++) {
                T removed = queue.poll();
                if (removed != null) {
                    removeEntries.add(removed);
                    --remainSize;
                }
            }
        }
        if (!removeEntries.isEmpty()) {
            for (final T entry : removeEntries) {
                // Each removed entry is reported with the same final remainSize, not a count that
                // falls per entry.
                traceLog("trim cache, key: " + key + ", value: " + entry + ", remain: " + remainSize);
                if (cacheObserver != null) {
                    cacheObserver.onCacheRemove(key, entry, remainSize);
                }
                ThreadHelper.getScheduler().execute(new Runnable() {
                    @Override
                    public void run() {
                        traceLog("trimCleanup entry, key: " + key);
                        entry.cleanup();
                    }
                });
            }
        }
    }

    @Override
    public void clear() {
        List<T> removeEntries = new ArrayList<>();
        synchronized (this) {
            if (entryCache.isEmpty()) {
                return;
            }
            // Iterates over a copy of the keys because keys are removed from the map inside the
            // loop. A later offer then creates fresh queues.
            for (String key : new ArrayList<>(entryCache.keySet())) {
                Queue<T> queue = entryCache.remove(key);
                if (queue != null && !queue.isEmpty()) {
                    removeEntries.addAll(queue);
                    queue.clear();
                }
            }
        }
        // onCacheClear fires only if at least one entry was queued. A map holding only empty
        // queues is emptied without notifying the observer.
        if (!removeEntries.isEmpty()) {
            traceLog("clear cache, total: " + removeEntries.size());
            if (cacheObserver != null) {
                cacheObserver.onCacheClear();
            }
            for (final T entry : removeEntries) {
                ThreadHelper.getScheduler().execute(new Runnable() {
                    @Override
                    public void run() {
                        traceLog("cleanup entry");
                        entry.cleanup();
                    }
                });
            }
        }
    }

    /**
     * Appends the entry class so that log lines from caches of different classes can be told
     * apart.
     */
    private void traceLog(String msg) {
        OwtLog.i(TAG, msg + " -> " + entryClass);
    }
}
