/*
 * Stores comment drafts as JSON strings in a ten-entry LruCache whose keys start with the current
 * user id, and mirrors the whole cache into a single per-user file. restoreFromFile replaces the
 * memory contents with the stored map; setStorage and removeStorage change one entry and then
 * rewrite the full snapshot. The static helpers saveDraft and getDraft go through the singleton,
 * converting between CommentDraft objects and the stored JSON, so callers deal only with keys from
 * buildKey and draft text.
 */
package unnamed;

import android.text.TextUtils;
import android.util.LruCache;

import com.alibaba.android.dingtalk.circle.profession.data.CircleStorageProvider;
import com.alibaba.android.dingtalk.circle.profession.data.CommentDraft;
import com.alibaba.android.dingtalkbase.utils.SerializeCallback;
import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

public final class CommentDraftStorage implements CircleStorageProvider.IStorageProvider {

    /**
     * LruCache with maxSize 10 and the default size of 1 per entry holds at most 10 drafts; adding
     * an 11th key evicts the least recently used one.
     */
    private LruCache<String, String> draftCache;

    private static CommentDraftStorage instance;

    public synchronized static CommentDraftStorage getInstance() {
        if (instance == null) {
            instance = new CommentDraftStorage();
        }
        return instance;
    }

    private CommentDraftStorage() {
        draftCache = new LruCache<String, String>(10);
    }

    public void restoreFromFile() {
        FileCacheStore.read(ResourceUtils4.context, "profession_circle_content_comment_draft_preference_key", AppContextHolder3.getInstance().account.getCurrentUid(), new SerializeCallback() {
            @Override
            public void onComplete(Object object) {
                loadCache(object);
            }

            @Override
            public void onFailed() {
                Logger3.log(StringUtils2.concat(new String[]{"profession circle data read from file cache failed"}));
            }
        });
    }

    private static String draftKey(String commentKey) {
        // Example: uid 100 and comment key "5_8" give
        // "100_profession_circle_content_comment_draft_5_8".
        return AppContextHolder3.getInstance().account.getCurrentUid() + "_profession_circle_content_comment_draft_" + commentKey;
    }

    private synchronized void loadCache(Object t) {
        try {
            // Evicting first means a failed read or non-map data leaves memory empty; the
            // LinkedHashMap written from snapshot() passes the HashMap check.
            draftCache.evictAll();
            if (!(t instanceof HashMap)) {
                return;
            }
            HashMap<?, ?> cache = (HashMap<?, ?>) t;
            for (Map.Entry<?, ?> entry : cache.entrySet()) {
                // Entries whose key or value is not a String are skipped rather than failing the
                // whole load.
                if (entry.getKey() instanceof String && entry.getValue() instanceof String) {
                    String draftKey = (String) entry.getKey();
                    String draftJson = (String) entry.getValue();
                    draftCache.put(draftKey, draftJson);
                }
            }
        } catch (Throwable e) {
            Logger3.log("draft storage provider", " parse file cache error: ", e.toString());
        }
    }

    @Override
    public synchronized String getStorage(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        // A lookup also marks the entry as recently used; a missing entry returns "".
        final String result = draftCache.get(draftKey(key));
        return result == null ? "" : result;
    }

    @Override
    public synchronized boolean setStorage(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return false;
        }

        // The value is parsed back only to check its content length; unparseable JSON yields a
        // fresh CommentDraft for the check.
        CommentDraft draft = parseDraft(value);
        //评论最大长度
        if (draft.content != null && draft.content.length() > 1000) {
            return false;
        }
        draftCache.put(draftKey(key), value);
        // Each accepted change rewrites the whole snapshot to the file.
        saveToFile();

        return true;
    }

    private void saveToFile() {
        // Called only from the synchronized setStorage and removeStorage, so the snapshot is taken
        // under the lock; the expiry argument is 30*24*60*60*1000 = 2,592,000,000, the
        // milliseconds in 30 days.
        FileCacheStore.write(ResourceUtils4.context, draftCache.snapshot(), "profession_circle_content_comment_draft_preference_key", AppContextHolder3.getInstance().account.getCurrentUid(), 30L * 24L * 60L * 60L * 1000L, new SerializeCallback() {
            @Override
            public void onComplete(Object o) {

            }

            @Override
            public void onFailed() {
                Logger3.log(StringUtils2.concat(new String[]{"profession circle draft data save to file cache failed"}));
            }
        });
    }

    @Override
    public synchronized boolean removeStorage(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        draftCache.remove(draftKey(key));
        saveToFile();
        return true;
    }

    public static String buildKey(long circleId, long topicId) {
        // Examples: (5, 0) gives "5", (5, 8) gives "5_8".
        if (topicId == 0) {
            return String.valueOf(circleId);
        } else {
            return circleId + "_" + topicId;
        }
    }

    private static String toDraftJson(String rawKey, String content) {
        // Reads the existing draft so its other fields are kept and only the content changes; if
        // serialization fails, "" is returned and setStorage rejects it, so nothing is saved.
        CommentDraft commentDraft = getDraft(rawKey);
        commentDraft.setContent(content);
        String draftJson = "";
        try {
            draftJson = JSON.toJSONString(commentDraft);
        } catch (Throwable throwable) {
            Logger3.log("creat comment draft to error: " + throwable);
        }
        return draftJson;
    }

    public static CommentDraft getDraft(String key) {
        if (TextUtils.isEmpty(key)) {
            return new CommentDraft();
        }
        // A missing entry comes back as "", which parseDraft turns into a new CommentDraft.
        String draftJson = CommentDraftStorage.getInstance().getStorage(key);
        return parseDraft(draftJson);
    }

    /**
     * 解析json
     */
    private static CommentDraft parseDraft(String draftJson) {
        CommentDraft commentDraft;
        if (!TextUtils.isEmpty(draftJson)) {
            try {
                commentDraft = JSON.parseObject(draftJson, CommentDraft.class);
            } catch (Throwable throwable) {
                commentDraft = new CommentDraft();
                Logger3.log("comment draft parse error: " + throwable);
            }
        } else {
            commentDraft = new CommentDraft();
        }
        return commentDraft;
    }

    public static void saveDraft(String key, CharSequence content) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            // Empty content deletes the stored draft instead of saving an empty one.
            getInstance().removeStorage(key);
            return;
        }
        String draftValue = toDraftJson(key, content.toString());
        getInstance().setStorage(key, draftValue);
    }
}
