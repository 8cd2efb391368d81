/*
 * Holds one process-wide map from a pair of ints to ListLiveRecordsRspObject results, each stored
 * with a timestamp. The map is emptied only by clearCache, which the listener field calls on every
 * received message and when a conversation status becomes QUIT, DISBAND or KICKOUT. The map itself
 * takes no locks; ThreadChecker only logs a call made off the main looper.
 */
package unnamed;

import com.alibaba.android.dingtalk.livebase.model.ListLiveRecordsRspObject;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.HashMap;

public class LiveRecordCache {
    /**
     * Public and unsynchronized: callers get and put directly, and CacheKey equality makes two
     * keys built from the same pair find the same entry.
     */
    public final HashMap<CacheKey, CacheEntry> cacheMap = new HashMap<>(32);
    public LiveLogger log = new LiveLogger("LiveRecordCache");
    /** The cache is read and written on the main thread only. */
    public final ThreadChecker threadChecker = new ThreadChecker();
    private static volatile LiveRecordCache instance;

    private LiveRecordCache() {
    }

    private ConversationListener2 conversationListener = new ConversationListener2() {
        @Override
        public final boolean filter(String first, String second) {
            return false;
        }

        @Override
        public final void onMessageReceived(String cid, Message message) {
            clearCache();
        }

        @Override
        public final void onStatusChanged(Conversation.ConversationStatus conversationStatus) {
            // Any other status leaves the cached records in place.
            switch (conversationStatus) {
                case QUIT:
                case DISBAND:
                case KICKOUT:
                    clearCache();
                    break;
                default:
                    break;
            }
        }
    };

    public static LiveRecordCache getInstance() {
        if (instance == null) {
            synchronized (LiveRecordCache.class) {
                if (instance == null) {
                    instance = new LiveRecordCache();
                }
            }
        }
        return instance;
    }

    public final void clearCache() {
        log.info("clear");
        cacheMap.clear();
    }

    public static final class CacheKey {
        private int major;
        private int minor;

        public CacheKey(int major, int minor) {
            this.major = major;
            this.minor = minor;
        }

        @Override
        public final int hashCode() {
            // Equal keys always hash alike, since only these two fields are used. Java uses only
            // the low five bits of a shift distance: major 0 and minor 3 give 3 << 8 = 768, while
            // major 24 gives 3 << 32, which shifts by 0 and yields 3.
            return ((int) minor) << (major + 8);
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof CacheKey)) {
                return false;
            }

            CacheKey that = (CacheKey) obj;

            return this.major == that.major && this.minor == that.minor;
        }
    }

    public static final class CacheEntry {
        public ListLiveRecordsRspObject records;
        /**
         * Stored beside the records for callers to judge the entry's age; this class never reads
         * it.
         */
        public long timestamp;

        public CacheEntry(ListLiveRecordsRspObject records, long timestamp) {
            this.records = records;
            this.timestamp = timestamp;
        }
    }

    /** Tells (in the log) of a use of the cache off the main thread. */
    public static final class ThreadChecker {
        public void check(String methodName) {
            if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
                new LiveLogger("LiveRecordCache").info(methodName + " off the main thread");
            }
        }
    }
}
