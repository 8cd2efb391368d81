/*
 * Keeps one shared per-user list of text emotions in memory, fills it from a cache file or the
 * server, and hands it to UI listeners. refresh chooses between reusing the held list and asking
 * the server. A server reply replaces the list, notifies on the main thread and rewrites the cache
 * file through the low-priority worker. The create and remove listener classes edit the same list
 * in place and use notifyListener, saveToLocal and postException. Every listener callback is
 * posted to the main handler.
 */
package com.alibaba.android.dingtalkim.mgr.emotion;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.topic.model.AllTextEmotionListRequest;
import com.alibaba.android.dingtalkim.topic.object.AllTextEmotionListResponseObject;
import com.alibaba.android.dingtalkim.topic.object.TextEmotionObject;
import com.alibaba.doraemon.Priority;

import java.io.File;

import unnamed.AppContextHolder3;
import unnamed.ActivityUtils2;
import unnamed.FileIoUtils;
import unnamed.FileNameEncoder;
import unnamed.PreferenceUtils;
import unnamed.StringUtils2;
import unnamed.ListUtils2;
import unnamed.PriorityWorker;
import unnamed.TextEmotionRpcProvider;
import unnamed.ImGrayUtil;
import unnamed.Logger4;
import unnamed.MainHandler6;

public final class TextEmotionManager {

    /**
     * The list is replaced whole by server replies and the cache load; volatile makes each new
     * reference visible to the other threads that read it.
     */
    public volatile AllTextEmotionListResponseObject allTextEmotionList;

    /**
     * True while a list request is in flight; both reply paths clear it, and refreshByRpc ignores
     * calls made in the meantime, so their listeners get no callback.
     */
    volatile boolean refreshing;

    /**
     * Shared by the cache load, list requests and cache writes.
     */
    PriorityWorker worker = new PriorityWorker("TextEmotionManager", Priority.LOW);

    private TextEmotionManager() {
    }

    /**
     * The instance is built when this holder class is first used, which the JVM does once and
     * thread-safely.
     */
    public static final class SingletonHolder {
        private static final TextEmotionManager INSTANCE = new TextEmotionManager();

        private SingletonHolder() {
        }

        public static TextEmotionManager getInstance() {
            return INSTANCE;
        }
    }

    public interface TextEmotionListener {
        /**
         * updated is false when the held list was reused, and true after a server reply or a local
         * add or remove.
         */
        void onDataChanged(AllTextEmotionListResponseObject allTextEmotionListResponseObject, boolean updated);

        void onException(String code, String reason);
    }

    /**
     * Set when the cache load starts, so LoadLocalTask reads the file at most once.
     */
    public boolean localLoaded;

    /**
     * Searches recommended emotions first, then the user's own, and returns the first id match, so
     * an id found in both lists yields the recommended entry. An empty id or no held list gives
     * null.
     */
    public final TextEmotionObject findEmotionById(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        if (this.allTextEmotionList == null) {
            return null;
        }
        if (!ListUtils2.isEmpty(this.allTextEmotionList.recommendedEmotions)) {
            for (TextEmotionObject emotion : this.allTextEmotionList.recommendedEmotions) {
                if (str.equals(emotion.emotionId)) {
                    return emotion;
                }
            }
        }
        if (!ListUtils2.isEmpty(this.allTextEmotionList.textEmotions)) {
            for (TextEmotionObject emotion : this.allTextEmotionList.textEmotions) {
                if (str.equals(emotion.emotionId)) {
                    return emotion;
                }
            }
        }
        return null;
    }

    public final void refresh(TextEmotionListener textEmotionListener) {
        // When this check is off, nothing happens and the listener is never called.
        if (!ImGrayUtil.isTextEmotionV4Enabled()) {
            return;
        }
        // Gives 0 when no version was ever stored, and 0 always forces a server request below.
        long version = PreferenceUtils.getLong("sp_text_emotion_version_key", 0L);
        // The in-memory list is used as long as it has not expired and the stored version is not newer
        if (this.allTextEmotionList != null && ActivityUtils2.getCurrentTime() <= this.allTextEmotionList.expiredInMs && version != 0 && version <= this.allTextEmotionList.version) {
            notifyListener(textEmotionListener, false);
        } else {
            // Sends the held version, or 0 when nothing is held. Example: a held list at version 5
            // with stored version 5 that has expired is requested with 5; stored version 6 also
            // leads here.
            refreshByRpc(this.allTextEmotionList != null ? this.allTextEmotionList.version : 0L, textEmotionListener);
        }
    }

    private void refreshByRpc(final long version, final TextEmotionListener textEmotionListener) {
        // A second call while a request runs returns at once without notifying its listener.
        if (!this.refreshing) {
            this.refreshing = true;
            Logger4.log("TextEmotionManager", "doRefreshByRpc");
            this.worker.execute(new Runnable() {
                @Override
                public final void run() {
                    if (TextEmotionManager.this.allTextEmotionList == null) {
                        Logger4.log("TextEmotionManager", "mAllTextEmotionListObject is null, first request");
                    }
                    AllTextEmotionListRequest allTextEmotionListRequest = new AllTextEmotionListRequest();
                    allTextEmotionListRequest.version = version;
                    TextEmotionRpcProvider.getService().listAllTextEmotion(allTextEmotionListRequest, new ApiEventListener() {
                        @Override
                        public final void onDataReceived(Object obj) {
                            AllTextEmotionListResponseObject allTextEmotionListResponseObject = (AllTextEmotionListResponseObject) obj;
                            Logger4.log("TextEmotionManager", "doRefreshByRpc success");
                            // The reply replaces the whole list, dropping any in-memory add or
                            // remove made since the request started.
                            TextEmotionManager.this.allTextEmotionList = allTextEmotionListResponseObject;
                            // Cleared before notifying so a refresh started from the callback is
                            // not ignored.
                            TextEmotionManager.this.refreshing = false;
                            TextEmotionManager.this.notifyListener(textEmotionListener, true);
                            TextEmotionManager.saveToLocal(TextEmotionManager.this, TextEmotionManager.this.allTextEmotionList);
                        }

                        @Override
                        public final void onException(String code, String reason) {
                            Logger4.log("TextEmotionManager", "doRefreshByRpc error, code=" + code + ", reason=" + reason);
                            TextEmotionManager.this.refreshing = false;
                            TextEmotionManager.postException(TextEmotionManager.this, textEmotionListener, code, reason);
                        }

                        @Override
                        public final void onProgress(Object obj, int i) {
                        }
                    });
                }
            });
        }
    }

    /**
     * The list is read when the post runs rather than when it is queued, so the listener sees any
     * change made in between.
     */
    final void notifyListener(final TextEmotionListener textEmotionListener, final boolean updated) {
        MainHandler6.getHandler().post(new Runnable() {
            @Override
            public final void run() {
                TextEmotionListener listener = textEmotionListener;
                if (listener != null) {
                    listener.onDataChanged(TextEmotionManager.this.allTextEmotionList, updated);
                }
            }
        });
    }

    /**
     * Joins the current user id, a dash and a fixed tag before encoding, so each user gets a
     * separate cache file.
     */
    public static String getCacheFileName() {
        return FileNameEncoder.encode(StringUtils2.concat(new String[]{String.valueOf(UserEngineInterface.getInstance().getCurrentUserId()), "-", "TextEmotionManager"}));
    }

    /**
     * Prefers a text_emotion folder under the app files dir; if that folder is missing and cannot
     * be made, the file goes straight into the files dir. An empty name gives null.
     */
    public static File getCacheFile(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        File filesDir = AppContextHolder3.getInstance().getContext().getApplicationContext().getFilesDir();
        if (!filesDir.exists()) {
            filesDir.mkdirs();
        }
        File file = new File(filesDir, "text_emotion");
        return !file.exists() && !file.mkdirs() ? new File(filesDir, str) : new File(file, str);
    }

    // Writes the list to the cache file on the worker thread.
    static void saveToLocal(TextEmotionManager manager, final AllTextEmotionListResponseObject object) {
        if (object != null) {
            manager.worker.execute(new Runnable() {
                @Override
                public final void run() {
                    String json = AllTextEmotionListResponseObject.toJson(object);
                    // Logs the JSON length, or a note when toJson gives null.
                    Logger4.log("TextEmotionManager", "writeContentToFile:" + (json == null ? "jsonStr is Empty" : (Object) Integer.valueOf(json.length())));
                    FileIoUtils.writeFile(TextEmotionManager.getCacheFile(TextEmotionManager.getCacheFileName()), json);
                }
            });
        }
    }

    /**
     * code and reason may be null, as when a create reply carries no id.
     */
    static void postException(TextEmotionManager manager, final TextEmotionListener textEmotionListener, final String code, final String reason) {
        MainHandler6.getHandler().post(new Runnable() {
            @Override
            public final void run() {
                TextEmotionListener listener = textEmotionListener;
                if (listener != null) {
                    listener.onException(code, reason);
                }
            }
        });
    }

    /** Removes the person's text emotions of the ids on the server, then from the list kept here; the listener hears the new list. */
    public final void removeTextEmotions(java.util.List<String> emotionIds, TextEmotionListener textEmotionListener) {
        // The remove listener keeps the same id list so it can match entries when the reply comes.
        TextEmotionRpcProvider.getService().removeTextEmotions(emotionIds, new RemoveTextEmotionListener(this, emotionIds, textEmotionListener));
    }
}
