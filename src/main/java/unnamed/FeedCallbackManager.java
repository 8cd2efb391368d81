package unnamed;

import com.alibaba.android.dingtalk.circle.profession.abs.IFeedOperateCallback;
import com.alibaba.android.dingtalk.circle.profession.abs.IPagerDataCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The lists showing feeds, by feed type: their data callbacks by feed key, and their operation
 * callbacks. The feed loaders tell the lists through it.
 */
public final class FeedCallbackManager {
    private static final FeedCallbackManager INSTANCE = new FeedCallbackManager();
    private final Map<Integer, Map<String, IPagerDataCallback>> pagerCallbacks = new HashMap<>();
    private final Map<Integer, List<IFeedOperateCallback>> operateCallbacks = new HashMap<>();

    public static FeedCallbackManager getInstance() {
        return INSTANCE;
    }

    /** The feed type's data callbacks by feed key; null when there are none and create is false. */
    public synchronized Map<String, IPagerDataCallback> getPagerDataCallbacks(int feedType, boolean create) {
        Map<String, IPagerDataCallback> callbacks = pagerCallbacks.get(feedType);
        if (callbacks == null && create) {
            callbacks = new ConcurrentHashMap<>();
            pagerCallbacks.put(feedType, callbacks);
        }
        return callbacks;
    }

    public synchronized List<IFeedOperateCallback> getOperateCallbacks(int feedType, boolean create) {
        List<IFeedOperateCallback> callbacks = operateCallbacks.get(feedType);
        if (callbacks == null && create) {
            callbacks = new CopyOnWriteArrayList<>();
            operateCallbacks.put(feedType, callbacks);
        }
        return callbacks;
    }
}
