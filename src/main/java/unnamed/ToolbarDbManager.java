package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalkbase.db.AbsDataSource;
import com.alibaba.android.dingtalkim.base.shortcut.object.ToolbarObject;
import com.alibaba.android.dingtalkim.chat.toolbar.db.IToolbarSource;
import com.alibaba.android.dingtalkim.chat.toolbar.db.ToolbarEntry;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The conversations' toolbars kept on the device: in the person's database (table "tb_chat_toolbar", one row a
 * conversation, with the language it was fetched in) and, for the conversations read since, in memory by cid with
 * the person they belong to. Reads and writes run on the "ToolbarDBManager" thread; callbacks come on the main
 * thread.
 */
public final class ToolbarDbManager extends AbsDataSource implements IToolbarSource {

    private static final ToolbarDbManager INSTANCE = new ToolbarDbManager();

    /** The toolbars read or saved lately, by cid. */
    public final Map<String, CacheEntry> toolbarCache = new ConcurrentHashMap<String, CacheEntry>();

    public static ToolbarDbManager getInstance() {
        return INSTANCE;
    }

    /** A kept toolbar and the person it was kept for. */
    public static final class CacheEntry {
        public final String uid;
        public final String language;
        public final ToolbarObject toolbar;

        CacheEntry(String uid, String language, ToolbarObject toolbar) {
            this.uid = uid;
            this.language = language;
            this.toolbar = toolbar;
        }
    }

    private static String currentUid() {
        return String.valueOf(UserEngineInterface.getInstance().getCurrentUid());
    }

    /** The conversation's toolbar in the language, from memory or the database; null if none is kept. */
    @Override
    public ToolbarObject getToolbar(String cid, String language) {
        if (TextUtils.isEmpty(cid)) {
            return null;
        }
        CacheEntry entry = toolbarCache.get(cid);
        if (entry != null && TextUtils.equals(entry.uid, currentUid()) && TextUtils.equals(entry.language, language)) {
            return entry.toolbar;
        }
        Cursor cursor = null;
        try {
            cursor = mDBManager.query(getDatabaseName(), ToolbarEntry.class, ToolbarEntry.TABLE_NAME, null,
                    "cid = ? AND language = ?", new String[]{cid, language == null ? "" : language}, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                ToolbarEntry toolbarEntry = new ToolbarEntry();
                toolbarEntry.fillWithCursor(cursor);
                ToolbarObject toolbar = ToolbarEntry.fromDB(toolbarEntry);
                toolbarCache.put(cid, new CacheEntry(currentUid(), language, toolbar));
                return toolbar;
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public int saveToolbar(String cid, String language, ToolbarObject toolbar) {
        ToolbarEntry toolbarEntry = ToolbarEntry.toDBEntry(cid, language == null ? "" : language, toolbar);
        if (toolbarEntry == null) {
            return 0;
        }
        ContentValues values = new ContentValues();
        values.put("cid", cid);
        values.put("language", language == null ? "" : language);
        values.put("expire_time", toolbar.mCacheExpiredMs);
        values.put("version", toolbar.mVersion);
        values.put("items", FastJsonUtils.toJsonString(toolbar.mItems));
        long row = mDBManager.replace(getDatabaseName(), ToolbarEntry.class, ToolbarEntry.TABLE_NAME, values);
        toolbarCache.put(cid, new CacheEntry(currentUid(), language, toolbar));
        return row < 0 ? 0 : 1;
    }

    /** Moves the kept toolbar's expiry and version on (a degraded answer: the items stay). */
    @Override
    public int updateToolbar(String cid, String language, long expireTime, long version) {
        ContentValues values = new ContentValues();
        values.put("expire_time", expireTime);
        values.put("version", version);
        int rows = mDBManager.update(getDatabaseName(), ToolbarEntry.class, ToolbarEntry.TABLE_NAME, values,
                "cid = ? AND language = ?", new String[]{cid, language == null ? "" : language});
        CacheEntry entry = toolbarCache.get(cid);
        if (entry != null && entry.toolbar != null) {
            entry.toolbar.mCacheExpiredMs = expireTime;
            entry.toolbar.mVersion = version;
        }
        return rows;
    }

    /** Reads the conversation's kept toolbar (null if none) and hands it to the callback. */
    public void getToolbar(final String cid, final String language, final Callback<ToolbarObject> callback) {
        ActivityUtils2.createThread("ToolbarDBManager").start(new Runnable() {
            @Override
            public void run() {
                ToolbarObject toolbar;
                try {
                    toolbar = getToolbar(cid, language);
                } catch (RuntimeException e) {
                    answer(callback, null, e.getMessage());
                    return;
                }
                answer(callback, toolbar, null);
            }
        });
    }

    private static void answer(final Callback<ToolbarObject> callback, final ToolbarObject toolbar, final String error) {
        if (callback == null) {
            return;
        }
        MainHandler4.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onSuccess(toolbar);
                } else {
                    CallbackUtils.onException(callback, "db_error", error);
                }
            }
        });
    }

    /** Saves a toolbar fetched from the server, then hands it to the callback. */
    public static final class SaveToolbarTask implements Runnable {
        private final ToolbarDbManager manager;
        private final String cid;
        private final String language;
        private final ToolbarObject toolbar;
        private final Callback<ToolbarObject> callback;

        public SaveToolbarTask(ToolbarDbManager manager, String cid, String language, ToolbarObject toolbar,
                               Callback<ToolbarObject> callback) {
            this.manager = manager;
            this.cid = cid;
            this.language = language;
            this.toolbar = toolbar;
            this.callback = callback;
        }

        @Override
        public void run() {
            try {
                if (manager.saveToolbar(cid, language, toolbar) <= 0) {
                    answer(callback, null, "save failed");
                    return;
                }
            } catch (RuntimeException e) {
                answer(callback, null, e.getMessage());
                return;
            }
            answer(callback, toolbar, null);
        }
    }

    /** Moves a kept toolbar's expiry and version on. */
    public static final class UpdateCacheInfoTask implements Runnable {
        private final ToolbarDbManager manager;
        private final String cid;
        private final String language;
        private final long expireTime;
        private final long version;

        public UpdateCacheInfoTask(ToolbarDbManager manager, String cid, String language, long expireTime, long version) {
            this.manager = manager;
            this.cid = cid;
            this.language = language;
            this.expireTime = expireTime;
            this.version = version;
        }

        @Override
        public void run() {
            manager.updateToolbar(cid, language, expireTime, version);
        }
    }
}
