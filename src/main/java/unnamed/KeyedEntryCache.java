/*
 * Keeps cached entries in one FIFO queue per string key, with the key map guarded by a lock on the
 * cache itself. Each operation changes the queues under the lock, then logs and notifies the
 * optional observer outside it, passing the queue size that remains. Entries that leave through
 * evict, trim or clear have cleanup posted to MainHandler5, while poll hands the entry to the
 * caller without cleanup. The observer is created by the factory with this cache, so it can call
 * trim and evict back.
 */
package unnamed;

import com.alibaba.android.mozisdk.mozi.cache.MoziCacheObserver;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.webrtc.mozi.cache.Cache;

/**
 * Cache with type parameterization, thread safe.
 */
public final class KeyedEntryCache<T extends Cache.Entry> implements Cache<T> {
    /**
     * Insertion-ordered map from key to queue; a queue emptied by poll, evict or trim stays in the
     * map and is dropped only by clear.
     */
    private final Map<String, Queue<T>> queues = new LinkedHashMap<>();
    private final Class<T> entryClass;
    private final MoziCacheObserver observer;

    public KeyedEntryCache(Class<T> entryClass, MoziCacheObserver.Factory factory) {
        this.entryClass = entryClass;
        // A null factory leaves the cache without an observer.
        this.observer = factory != null ? factory.create(entryClass, this) : null;
    }

    @Override
    public final T poll(String key) {
        T entry = null;
        // Stays 0, with a null result, when the key has no queue or the queue is empty, and then
        // the observer is not told.
        int remain = 0;
        synchronized (this) {
            Queue<T> queue = this.queues.get(key);
            if (queue != null) {
                entry = queue.poll();
                remain = queue.size();
            }
        }
        log("poll cache, key: " + key + ", value: " + entry + ", remain: " + remain);
        if (entry != null && observer != null) {
            observer.onEntryEvicted(key, entry, remain);
        }
        return entry;
    }

    @Override
    public final void offer(String key, T entry) {
        if (entry == null) {
            return;
        }
        // recycle runs on every offered entry before it is queued, outside the lock.
        entry.recycle();
        int remain;
        synchronized (this) {
            Queue<T> queue = this.queues.get(key);
            if (queue == null) {
                queue = new LinkedList<>();
                queues.put(key, queue);
            }
            // The queue accepts the same entry more than once, and each copy is counted in remain.
            queue.offer(entry);
            remain = queue.size();
        }
        log("offer cache, key: " + key + ", value: " + entry + ", remain: " + remain);
        if (observer != null) {
            observer.onEntryInserted(key, entry, remain);
        }
    }

    @Override
    public final void evict(final String key, final T entry) {
        if (entry == null) {
            return;
        }
        int remain = 0;
        synchronized (this) {
            Queue<T> queue = this.queues.get(key);
            // remove drops only the first equal entry; cleanup is posted only when something was
            // removed.
            if (queue != null && queue.remove(entry)) {
                remain = queue.size();
                MainHandler5.post(new Runnable() {
                    @Override
                    public void run() {
                        log("evictClean entry, key: " + key);
                        entry.cleanup();
                    }
                });
            }
        }
        log("evict cache, key: " + key + ", value: " + entry + ", remain: " + remain);
        // The observer is told even when the entry was absent, in which case remain is 0.
        if (observer != null) {
            observer.onEntryEvicted(key, entry, remain);
        }
    }

    @Override
    public final void trim(final String key, final int minCount) {
        List<T> trims;
        int remain;
        synchronized (this) {
            Queue<T> queue = this.queues.get(key);
            if (queue == null) {
                return;
            }
            remain = queue.size();
            // The oldest entries go first: 5 queued with minCount 2 gives trimCount 3, so three
            // are polled and 2 remain; a minCount at or above the size returns without change.
            int trimCount = remain - minCount;
            if (trimCount <= 0) {
                return;
            }
            trims = new ArrayList<>(trimCount);
            for (int i = 0; i < trimCount; i++) {
                T entry = queue.poll();
                if (entry != null) {
                    trims.add(entry);
                    remain--;
                }
            }
        }
        if (!trims.isEmpty()) {
            for (final T entry : trims) {
                // Every trimmed entry reports the final remain, 2 in that example, not a
                // countdown.
                log("trim cache, key: " + key + ", value: " + entry + ", remain: " + remain);
                if (observer != null) {
                    observer.onEntryEvicted(key, entry, remain);
                }
                MainHandler5.post(new Runnable() {
                    @Override
                    public void run() {
                        log("trimCleanup entry, key: " + key);
                        entry.cleanup();
                    }
                });
            }
        }
    }

    @Override
    public final void clear() {
        List<T> clears = new ArrayList<>();
        synchronized (this) {
            if (this.queues.isEmpty()) {
                return;
            }
            // iterate over a copy of the keys so removing from the map is safe
            for (String key : new ArrayList<>(this.queues.keySet())) {
                Queue<T> queue = queues.remove(key);
                if (queue != null && !queue.isEmpty()) {
                    clears.addAll(queue);
                    queue.clear();
                }
            }
        }
        // onClear fires only if some entry was removed; a map holding only empty queues is emptied
        // silently.
        if (!clears.isEmpty()) {
            log("clear cache, total: " + clears.size());
            if (observer != null) {
                observer.onClear();
            }
            for (final T entry : clears) {
                MainHandler5.post(new Runnable() {
                    @Override
                    public void run() {
                        log( "cleanup entry");
                        entry.cleanup();
                    }
                });
            }
        }
    }

    private void log(String log) {
        // Appends the entry class so logs from caches of different entry types can be told apart.
        String msg = log + " -> " + this.entryClass;
        DDLog.d("MoziCache", msg);
    }
}
