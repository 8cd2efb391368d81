/*
 * Observer that enforces a size limit and a keep-alive time on one cache, using a Handler on the
 * main looper as its timer. Each callback records the latest queue size per key. When an add
 * pushes that size past maxCacheSize, a trim of the key is scheduled 500 ms later, replacing any
 * pending trim. When keepAliveTimeout is positive, each added entry also gets a delayed evict
 * message. handleMessage runs on the main thread and checks the recorded size before calling back
 * into the cache.
 */
package owt.base.cache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.webrtc.mozi.cache.Cache;

import owt.base.log.OwtLog;

public class OwtCacheCleaner extends OwtCacheObserver implements Handler.Callback {

    private static final String TAG = "OwtCacheCleaner";
    private static final int MSG_TRIM = 1;
    private static final int MSG_EVICT = 2;
    private static final String KEY_CACHE = "cache_key";
    /**
     * Holds the last queue size reported per key, and is read when a delayed message fires.
     */
    private final Map<String, Integer> cacheCount = new ConcurrentHashMap<>();
    private final int maxCacheSize;
    private final long keepAliveTimeout;
    private final Handler handler;

    public OwtCacheCleaner(Cache<? extends Cache.Entry> cache,
                           int maxCacheSize,
                           long keepAliveTimeout) {
        super(cache);
        this.maxCacheSize = maxCacheSize;
        this.keepAliveTimeout = keepAliveTimeout;
        handler = new Handler(Looper.getMainLooper(), this);
    }

    private void trimCache(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        int cacheSize = cacheCount.get(key);
        // Rechecks the size recorded by the time the message fires, so the trim is skipped if
        // polls have already brought the queue back within the limit.
        if (cacheSize > maxCacheSize) {
            cache.trim(key, maxCacheSize);
        }
    }

    private void evictCache(String key, Cache.Entry entry) {
        if (TextUtils.isEmpty(key) || entry == null) {
            return;
        }
        int cacheSize = cacheCount.get(key);
        // Only a key with queued entries is evicted; the cache's evict then cleans the entry up
        // only if it is still in the queue.
        if (cacheSize > 0) {
            ((Cache) cache).evict(key, entry);
        }
    }

    @Override
    public void onCacheAdd(String key, Cache.Entry entry, int currentSize) {
        cacheCount.put(key, currentSize);
        if (currentSize > maxCacheSize) {
            // trim asynchronously after a short delay
            handler.removeMessages(MSG_TRIM, key);
            handler.sendMessageDelayed(Message.obtain(handler, MSG_TRIM, key), 500);
        }
        // hasMessages matches on the entry object, so offering an entry again while its evict is
        // pending does not restart its timer.
        if (keepAliveTimeout > 0 && !handler.hasMessages(MSG_EVICT, entry)) {
            Message msg = Message.obtain(handler, MSG_EVICT, entry);
            msg.getData().putString(KEY_CACHE, key);
            handler.sendMessageDelayed(msg, keepAliveTimeout);
        }
    }

    @Override
    public void onCacheRemove(String key, Cache.Entry entry, int currentSize) {
        cacheCount.put(key, currentSize);
        // Pending messages are dropped only once the key's queue is empty. The MSG_EVICT removal
        // matches just this entry, so other entries' timers for the key stay pending.
        if (currentSize <= 0) {
            handler.removeMessages(MSG_TRIM, key);
            handler.removeMessages(MSG_EVICT, entry);
        }
    }

    @Override
    public void onCacheClear() {
        cacheCount.clear();
        // A null token removes every pending trim and evict message on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_TRIM) {
            String key = (String) msg.obj;
            OwtLog.i(TAG, "CleanerTask trim cache, key: " + key);
            trimCache(key);
        } else if (msg.what == MSG_EVICT) {
            String key = msg.getData().getString(KEY_CACHE);
            Cache.Entry entry = (Cache.Entry) msg.obj;
            OwtLog.i(TAG, "CleanerTask evict cache, key: " + key + ", value: " + entry);
            evictCache(key, entry);
        }
        // Returning true marks every message as handled, including unknown ones.
        return true;
    }
}
