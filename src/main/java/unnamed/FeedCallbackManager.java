package unnamed;

import com.alibaba.android.dingtalk.circle.profession.abs.IFeedOperateCallback;
import com.alibaba.android.dingtalk.circle.profession.abs.IPagerDataCallback;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;

import java.util.ArrayList;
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
    /** Each scene's data callbacks by category (feed key), and its operate callbacks. */
    public final Map<Integer, Map<String, IPagerDataCallback>> callbacks = new HashMap<>();
    public final Map<Integer, List<IFeedOperateCallback>> callbackLists = new HashMap<>();
    /** Posts just published, by scene and category, shown at the head of the category's next load. */
    private final Map<String, List<ContentObject>> pendingContents = new HashMap<>();

    public static FeedCallbackManager getInstance() {
        return INSTANCE;
    }

    /** The feed type's data callbacks by feed key; null when there are none and create is false. */
    public synchronized Map<String, IPagerDataCallback> getPagerDataCallbacks(int feedType, boolean create) {
        Map<String, IPagerDataCallback> found = callbacks.get(feedType);
        if (found == null && create) {
            found = new ConcurrentHashMap<>();
            callbacks.put(feedType, found);
        }
        return found;
    }

    public synchronized List<IFeedOperateCallback> getOperateCallbacks(int feedType, boolean create) {
        List<IFeedOperateCallback> found = callbackLists.get(feedType);
        if (found == null && create) {
            found = new CopyOnWriteArrayList<>();
            callbackLists.put(feedType, found);
        }
        return found;
    }

    public synchronized void addPendingContents(int scene, String categoryId, List<ContentObject> contents) {
        String key = scene + "/" + categoryId;
        List<ContentObject> pending = pendingContents.get(key);
        if (pending == null) {
            pending = new ArrayList<>();
            pendingContents.put(key, pending);
        }
        pending.addAll(0, contents);
    }

    /**
     * Tells the category's list its contents; a first page (clearData) of the network gets the
     * pending posts at its head, once.
     */
    @SuppressWarnings("unchecked")
    public void notifyContents(int scene, String categoryId, List<ContentObject> contents, boolean clearData, boolean fromCache) {
        List<ContentObject> result = contents;
        if (clearData && !fromCache) {
            List<ContentObject> pending;
            synchronized (this) {
                pending = pendingContents.remove(scene + "/" + categoryId);
            }
            if (pending != null) {
                result = new ArrayList<>(pending);
                if (contents != null) {
                    for (ContentObject content : contents) {
                        boolean shown = false;
                        for (ContentObject p : pending) {
                            shown |= p.postId == content.postId;
                        }
                        if (!shown) {
                            result.add(content);
                        }
                    }
                }
            }
        }
        IPagerDataCallback callback = findCallback(scene, categoryId);
        if (callback != null) {
            callback.onDataResult(categoryId, result, clearData, fromCache);
        }
    }

    /** Tells the category's list its request state: 1 loading, 2 more to load, 3 all loaded. */
    public void notifyState(int scene, String categoryId, int state) {
        IPagerDataCallback callback = findCallback(scene, categoryId);
        if (callback != null) {
            callback.onDataReqStateChanged(categoryId, state);
        }
    }

    private synchronized IPagerDataCallback findCallback(int scene, String categoryId) {
        Map<String, IPagerDataCallback> map = callbacks.get(scene);
        return map == null || categoryId == null ? null : map.get(categoryId);
    }
}
