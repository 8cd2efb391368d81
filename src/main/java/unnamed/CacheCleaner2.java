/*
 * Reacts to cache insert, evict and clear callbacks by scheduling work on a Handler. Counts per
 * key are recorded in a map, a trim message is queued when a key's count passes maxSize, and one
 * delayed eviction message is queued per inserted entry. When these messages run, the handler
 * reads the recorded count and calls back into the observed cache to trim or evict, while evict
 * and clear callbacks cancel pending messages.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.android.mozisdk.mozi.cache.MoziCacheObserver;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.webrtc.mozi.cache.Cache;

/**
 * Observes cache sizes and trims or evicts cached entries after a delay.
 */
public final class CacheCleaner2 extends MoziCacheObserver implements Handler.Callback {
    /**
     * Last count reported per key, written from whichever thread calls the cache callbacks and
     * read when messages run on the handler's looper.
     */
    private final Map<String, Integer> keyCounts = new ConcurrentHashMap<>();
    private final Handler handler;
    private final int maxSize;
    private final long delayMillis;

    @SuppressWarnings("rawtypes")
    public CacheCleaner2(Cache<? extends Cache.Entry> cache, int maxSize) {
        super(cache);
        this.maxSize = maxSize;
        this.delayMillis = 10000L;
        // Bound to the looper from MainHandler5, so handleMessage, and thus every trim and evict
        // it issues, runs on that looper's thread.
        this.handler = new Handler(MainHandler5.get().getLooper(), this);
    }

    @Override
    public final void onEntryInserted(String key, Cache.Entry entry, int remain) {
        keyCounts.put(key, remain);
        if (remain > maxSize) {
            // Dropping the pending trim first merges a burst of inserts into one trim 500 ms after
            // the last one; the Handler matches obj by reference.
            handler.removeMessages(1, key);
            handler.sendMessageDelayed(Message.obtain(handler, 1, key), 500L);
        }
        // At most one eviction message per entry; the key travels in the message bundle because
        // obj carries the entry.
        if (!handler.hasMessages(2, entry)) {
            Message message = Message.obtain(handler, 2, entry);
            message.getData().putString("cache_key", key);
            handler.sendMessageDelayed(message, delayMillis);
        }
    }

    @Override
    public final void onEntryEvicted(String key, Cache.Entry value, int remain) {
        keyCounts.put(key, remain);
        // Once a key's queue is empty there is nothing to trim and this entry can no longer be
        // evicted, so both pending messages are cancelled.
        if (remain <= 0) {
            handler.removeMessages(1, key);
            handler.removeMessages(2, value);
        }
    }

    @Override
    public final void onClear() {
        keyCounts.clear();
        // A null token removes every pending trim and eviction message.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            String cacheKey = (String) msg.obj;
            DDLog.d("MoziCacheCleaner", "CleanerTask trim cache, key: " + cacheKey);
            if (!TextUtils.isEmpty(cacheKey)) {
                Integer size = keyCounts.get(cacheKey);
                // Passes the excess as trim's second argument: a count of 12 recorded with maxSize
                // 10 passes 2.
                if (size > maxSize) {
                    cache.trim(cacheKey, size - maxSize);
                }
            }
        } else if (msg.what == 2) {
            String cacheKey = msg.getData().getString("cache_key");
            Cache.Entry entry = (Cache.Entry) msg.obj;
            DDLog.d("MoziCacheCleaner", "CleanerTask evict cache, key: " + cacheKey + ", value: " + entry);
            if (!TextUtils.isEmpty(cacheKey) && entry != null) {
                Integer size = keyCounts.get(cacheKey);
                // Skips eviction when the last recorded count for the key is zero, for example
                // after a poll emptied the queue.
                if (size > 0) {
                    ((Cache<Cache.Entry>) cache).evict(cacheKey, entry);
                }
            }
        }
        // Both message kinds, and any other what value, are reported as handled.
        return true;
    }
}
