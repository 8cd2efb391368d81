/*
 * Keeps the category lists and first-page category contents of a profession circle in two
 * in-memory maps backed by per-user file caches, and serves them before or alongside network
 * results. Callers pass a DualListener: cached data reaches its onCacheReceived through
 * notifyCacheListener, while live results from CircleApi reach its ApiEventListener methods and
 * then overwrite both caches. The single instance registers with CircleEventDispatcher when it is
 * built, so post events arriving in onPostEvent strip the matching post from every cached contents
 * list and rewrite the changed files. The user identity is kept apart, as JSON in a preference
 * string.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.circle.idl.model.category.ContentCategoryResultObject;
import com.alibaba.android.dingtalk.circle.profession.data.ICacheListener;
import com.alibaba.android.dingtalk.circle.profession.idl.model.FetchCategoryContentsRequestModel;
import com.alibaba.android.dingtalk.circle.profession.idl.object.CCGetUserIdentityResponseObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.FetchCategoryContentsResponseObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.utils.SerializeCallback;
import com.alibaba.doraemon.utils.NetworkUtils;
import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

public final class CategoryCacheManager extends CircleUpdateAdapter {

    /**
     * File key prefix for category lists: used alone for the list fetched without both a circle id
     * and an object id, otherwise followed by the in-memory key (circleId + objectId).
     */
    private static final String categoryListKey = "profession_circle_category_list";
    /**
     * First-page responses keyed by buildContentsKey, the same string used as their file key;
     * filled by cursor "0" network results and by file reads in loadCachedContents, and edited in
     * place by onPostEvent.
     */
    private final HashMap<String, FetchCategoryContentsResponseObject> contentsCache = new HashMap<>();
    public CircleApi api;
    private static CategoryCacheManager instance;
    /**
     * Category lists keyed "kankan" or circleId + objectId (initial capacity 4); holds clones of
     * network results or the objects read back from file.
     */
    final HashMap<String, ContentCategoryResultObject> categoryCache = new HashMap<>(4);

    private CategoryCacheManager() {
        api = CircleApi.getInstance();
        // Registering here is what makes onPostEvent receive post events for the lifetime of this
        // instance.
        CircleEventDispatcher.getInstance().register(this);
    }

    public synchronized static CategoryCacheManager getInstance() {
        if (instance == null) {
            instance = new CategoryCacheManager();
        }
        return instance;
    }

    @Override
    public void onPostEvent(PostEvent event) {
        if (event == null || event.content == null) {
            return;
        }
        // Only events of type 1 carrying content change the caches; every other event is ignored.
        if (event.type != 1) {
            return;
        }
        try {
            for (Map.Entry<String, FetchCategoryContentsResponseObject> entry : contentsCache.entrySet()) {
                FetchCategoryContentsResponseObject responseObject = entry.getValue();
                if (responseObject == null || CollectionUtils3.isEmpty(responseObject.contents)) {
                    continue;
                }
                boolean hasRemove = false;
                for (int i = 0; i < responseObject.contents.size(); i++) {
                    ContentObject object = responseObject.contents.get(i);
                    if (object == null) {
                        continue;
                    }
                    // Removing at i and stepping i back keeps the next element from being skipped:
                    // for postIds [5, 7, 7] and event postId 7, index 1 is removed, i returns to 0
                    // then 1, and the second 7, now at index 1, is removed too.
                    if (object.postId == event.content.postId) {
                        responseObject.contents.remove(i);
                        --i;
                        hasRemove = true;
                    }
                }
                // Only entries whose list actually changed are written back, under the same key
                // they are cached with.
                if (hasRemove) {
                    saveToFile(entry.getKey(), entry.getValue());
                }
            }
        } catch (Throwable t) {
            // Any Throwable ends the scan, so entries after the failing one are left unchanged,
            // and is only logged.
            Logger3.log(StringUtils2.concat(new Object[]{"profession circle remove cache error: ", t}));
        }
    }

    /**
     * 先读取缓存的分类，再在有网络时请求分类并更新缓存
     */
    public void fetchCategories(String circleId, String objectId, final DualListener<ContentCategoryResultObject> listener, String referPoint) {
        boolean hasCache = false;
        // Key choice: circleId "12" with objectId "34" gives in-memory key "1234" and file key
        // categoryListKey + "1234"; if either id is empty the in-memory key is "kankan" and the
        // file key is categoryListKey alone.
        String key = "kankan";
        if (!TextUtils.isEmpty(circleId) && !TextUtils.isEmpty(objectId)) {
            key = circleId + objectId;
        } else {
            hasCache = true;
        }
        final String cacheKey = key;
        ContentCategoryResultObject categoryCache = this.categoryCache.get(cacheKey);
        // A memory hit skips the file read; on either path the network request below still runs,
        // so the listener can get cached data and then live data.
        if (categoryCache != null) {
            notifyCacheListener(listener, categoryCache);
        } else {
            CategoryCacheManager.readFromFile(hasCache ? categoryListKey : categoryListKey + key, new SerializeCallback() {
                @Override
                public void onComplete(Object data) {
                    if (data instanceof ContentCategoryResultObject) {
                        ContentCategoryResultObject categories = (ContentCategoryResultObject) data;
                        notifyCacheListener(listener, categories);

                        // Data read from file is kept in memory after the listener is notified, so
                        // the next call skips the file.
                        CategoryCacheManager.this.categoryCache.put(cacheKey, categories);
                    }
                }

                @Override
                public void onFailed() {
                    Logger3.log(StringUtils2.concat(new String[]{"profession circle data read from file cache failed"}));
                }
            });
        }
        // Offline, only cached data (if any) is delivered and the listener gets no exception.
        if (!NetworkUtils.isNetWorkAvailable(AppContextHolder3.getInstance().getContext())) {
            return;
        }
        api.fetchCategories(circleId, objectId, new ApiEventListener() {
            @Override
            public void onProgress(Object data, int progress) {
                listener.onProgress((ContentCategoryResultObject) data, progress);
            }

            @Override
            public void onDataReceived(Object data) {
                ContentCategoryResultObject result = (ContentCategoryResultObject) data;
                listener.onDataReceived(result);
                String key;
                boolean hasCache = false;
                // Recomputes the same key as above from the captured ids so the response lands
                // under the key the cache lookup used.
                if (TextUtils.isEmpty(circleId) || TextUtils.isEmpty(objectId)) {
                    key = "kankan";
                    hasCache = true;
                } else {
                    key = circleId + objectId;
                }
                // A null result drops the in-memory entry, and the saveToFile call below is still
                // made with that null value.
                if (result == null) {
                    CategoryCacheManager.this.categoryCache.remove(key);
                } else {
                    try {
                        // A clone is cached rather than the instance just given to the listener;
                        // if cloning throws, memory keeps its old entry but the file is still
                        // written.
                        ContentCategoryResultObject clone = (ContentCategoryResultObject) result.clone();
                        CategoryCacheManager.this.categoryCache.put(key, clone);
                    } catch (Throwable t) {
                        Logger3.log(StringUtils2.concat(new String[]{"profession circle data read from file cache failed"}));
                    }
                }
                saveToFile(hasCache ? categoryListKey : categoryListKey + key, result);
            }

            @Override
            public void onException(String errorCode, String errorMsg) {
                listener.onException(errorCode, errorMsg);
                Logger3.log(StringUtils2.concat(new String[]{"profession circle fetch categories error code:", errorCode, "msg: ", errorMsg}));
            }
        }, referPoint);
    }

    /**
     * 获取分类下的帖子
     *
     * @param needUseCache true、单纯的缓存 false、网络的情况下才加缓存
     */
    public void fetchCategoryContents(FetchCategoryContentsRequestModel model, final DualListener<FetchCategoryContentsResponseObject> listener, boolean needUseCache) {
        // Only cursor "0" (first page) uses and refreshes the cache; model must not be null
        // because cursor is read before any check.
        if ("0".equals(model.cursor)) {
            if (needUseCache) {
                // Cached contents are posted first, so with needUseCache the listener may get
                // cached data and then the network result or an error.
                loadCachedContents(model, listener);
            }
            if (!NetworkUtils.isNetWorkAvailable(AppContextHolder3.getInstance().getContext())) {
                // Offline reports an exception even when cached contents were just delivered.
                listener.onException("", "Network is unavailable");
                return;
            }
            api.fetchContentsForCategory(model, new ApiEventListener() {
                @Override
                public void onProgress(Object data, int progress) {
                    listener.onProgress((FetchCategoryContentsResponseObject) data, progress);
                }

                @Override
                public void onDataReceived(Object data) {
                    final FetchCategoryContentsResponseObject result = (FetchCategoryContentsResponseObject) data;
                    listener.onDataReceived(result);
                    // The listener already has the result; caching is skipped only when there is
                    // no category id to key it by or no result.
                    if (model == null || model.categoryId == null || result == null) {
                        return;
                    }
                    final String key = buildContentsKey(model.categoryId);
                    contentsCache.put(key, result);
                    saveToFile(key, result);
                }

                @Override
                public void onException(String errorCode, String errorMsg) {
                    listener.onException(errorCode, errorMsg);
                    Logger3.log(StringUtils2.concat(new String[]{"profession circle fetch contents error code:", errorCode, "msg: ", errorMsg}));
                }
            });
        } else {
            if (!NetworkUtils.isNetWorkAvailable(AppContextHolder3.getInstance().getContext())) {
                listener.onException("", "Network is unavailable");
                return;
            }
            // Later pages are passed straight through with the caller's listener and are never
            // cached.
            api.fetchContentsForCategory(model, listener);
        }
    }

    /**
     * Returns null when nothing is stored or the stored JSON fails to parse.
     */
    public static CCGetUserIdentityResponseObject loadUserIdentity() {
        try {
            String identity = PreferenceUtils2.getString("profession_circle_user_identify_cache", "");
            if (TextUtils.isEmpty(identity)) {
                return null;
            }
            return JSON.parseObject(identity, CCGetUserIdentityResponseObject.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Overwrites any earlier identity; a null identity or an empty serialization leaves the stored
     * one unchanged.
     */
    public static void saveUserIdentity(CCGetUserIdentityResponseObject identity) {
        if (identity == null) {
            return;
        }
        try {
            String item = JSON.toJSONString(identity);
            if (!TextUtils.isEmpty(item)) {
                PreferenceUtils2.putString("profession_circle_user_identify_cache", item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes only an ICacheListener; a null model, category id or listener returns without any
     * callback.
     */
    public void loadCachedContents(FetchCategoryContentsRequestModel model, final ICacheListener<FetchCategoryContentsResponseObject> listener) {
        if (model == null || model.categoryId == null || listener == null) {
            return;
        }
        final String key = buildContentsKey(model.categoryId);
        FetchCategoryContentsResponseObject cached = contentsCache.get(key);
        if (cached != null) {
            notifyCacheListener(listener, cached);
        } else {
            CategoryCacheManager.readFromFile(key, new SerializeCallback() {
                @Override
                public void onComplete(Object data) {
                    if (data instanceof FetchCategoryContentsResponseObject) {
                        FetchCategoryContentsResponseObject contents = (FetchCategoryContentsResponseObject) data;
                        notifyCacheListener(listener, contents);
                        contentsCache.put(key, contents);
                    }
                }

                @Override
                public void onFailed() {
                    Logger3.log(StringUtils2.concat(new String[]{"profession circle data read from file cache failed"}));
                }
            });
        }
    }

    /**
     * Delivery is wrapped in a Runnable handed to MainHandler4, so onCacheReceived runs when that
     * handler executes it, not inside this call.
     */
    static <T> void notifyCacheListener(final ICacheListener<T> listener, final T data) {
        MainHandler4.getInstance().post(new Runnable() {
            @Override
            public void run() {
                listener.onCacheReceived(data);
            }
        });
    }

    private static String buildContentsKey(String categoryId) {
        // Example: category id "9" with current uid 100 gives
        // "profession_circle_category_contents_9100", so each user has separate entries.
        return "profession_circle_category_contents_" + categoryId + AppContextHolder3.getInstance().account.getCurrentUid();
    }

    public static void saveToFile(String key, Object value) {
        // Entries are stored under the current uid; the expiry argument is 30*24*60*60 =
        // 2,592,000, the number of seconds in 30 days.
        FileCacheStore.write(ResourceUtils4.context, value, key, AppContextHolder3.getInstance().account.getCurrentUid(), 30L * 24L * 60L * 60L, new SerializeCallback() {
            @Override
            public void onComplete(Object o) {

            }

            @Override
            public void onFailed() {
                Logger3.log(StringUtils2.concat(new String[]{"profession circle data save to file cache failed"}));
            }
        });
    }

    public static void readFromFile(String key, SerializeCallback callback) {
        // Callers must check the type of the object passed to onComplete, since the callback
        // receives an untyped Object.
        FileCacheStore.read(ResourceUtils4.context, key, AppContextHolder3.getInstance().account.getCurrentUid(), callback);
    }

}
