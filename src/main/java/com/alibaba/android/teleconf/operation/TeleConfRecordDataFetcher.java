/*
 * Loads a conversation's message history and reports each stage to one OnFetchCallback. If no
 * Conversation object is given, loadRecords fetches it by id and reports only
 * onConversationLoadSuccess or onConversationLoadFailed; an empty id falls back to the
 * config-center id. Given a Conversation, loadRecords goes straight to loadMessages. loadMessages
 * aims for 100 messages. By default it reads local messages first and fills any shortfall with a
 * remote page through fetchMessagePage. When loadWithoutLocal is set, it skips the local read and
 * requests the whole page remotely. Every callback is wrapped against the activity before it is
 * handed to the IM service.
 */
package com.alibaba.android.teleconf.operation;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppLogger;
import unnamed.ConfFeatureSwitches;
import unnamed.TrackerManager;

public final class TeleConfRecordDataFetcher {
    final OnFetchCallback callback;
    /**
     * Read once from the feature switch when the fetcher is built. It also decides whether a
     * remote failure is reported as a failure or as success with the messages gathered so far.
     */
    boolean loadWithoutLocal = ConfFeatureSwitches.isLoadMessageWithoutLocal();

    public TeleConfRecordDataFetcher(OnFetchCallback callback) {
        this.callback = callback;
    }

    public final void loadRecords(Activity activity, Conversation conversation, String cid) {
        // An empty cid is replaced only for the getConversation lookup. When a conversation is
        // passed, cid is not used.
        if (TextUtils.isEmpty(cid)) {
            cid = TeleConfConfigCenter.getConversationId();
        }
        if (conversation == null) {
            ConversationService conversationService = IMEngine.getIMService(ConversationService.class);
            // Success hands back the conversation only; no message load starts from here.
            Callback cb = new Callback() {
                public final void onSuccess(Object data) {
                    Conversation result = (Conversation) data;
                    AppLogger.log("tele_conf", "TeleConfRecordDataFetcher", "loadRecords onSuccess");
                    TeleConfRecordDataFetcher.this.callback.onConversationLoadSuccess(result);
                }

                public final void onException(String code, String reason) {
                    AppLogger.log("tele_conf", "TeleConfRecordDataFetcher", "loadRecords onException: " + code + ", " + reason);
                    TeleConfRecordDataFetcher.this.callback.onConversationLoadFailed(code, reason);
                }

                public final void onProgress(Object data, int progress) {
                }
            };
            conversationService.getConversation(TrackerManager.wrapCallback(cb, Callback.class, activity), cid);
            return;
        }
        loadMessages(activity, conversation);
    }

    public final void loadMessages(Activity activity, Conversation conversation) {
        if (conversation != null) {
            AppLogger.log("tele_conf", "TeleConfRecordDataFetcher", "loadMessage resetUnreadCount: " + conversation.conversationId());
            // Target size of one record load, shared by the local read and the remote top-up.
            int limit = 100;
            if (!loadWithoutLocal) {
                Callback cb = new Callback() {
                    public final void onSuccess(Object data) {
                        List<Message> result = (List<Message>) data;
                        int size;
                        Message startMsg;
                        StringBuilder append = new StringBuilder("loadMessage onSuccess:").append(result == null ? "null" : Integer.valueOf(result.size()));
                        String module = "tele_conf";
                        String tag = "TeleConfRecordDataFetcher";
                        AppLogger.log(module, tag, append.toString());
                        // A null local result ends the load with onGetRecordMessageEmpty and no
                        // remote request. An empty list instead falls through to a full remote
                        // page.
                        if (result == null) {
                            callback.onGetRecordMessageEmpty();
                            return;
                        }
                        ArrayList arrayList;
                        StringBuilder stringBuilder;
                        size = result.size();
                        arrayList = new ArrayList();
                        if (size > 0) {
                            arrayList.addAll(result);
                        }
                        // fewer local messages than requested: fetch the rest before the oldest one
                        if (size < limit) {
                            // Example: 30 local messages lead to 70 more requested before
                            // result.get(0). With 0 local messages, startMsg is null and all 100
                            // are requested.
                            int remainMessageCount = limit - size;
                            if (size > 0) {
                                startMsg = (Message) result.get(0);
                            } else {
                                startMsg = null;
                            }
                            stringBuilder = new StringBuilder("loadMessage listPreviousMessages msg:");
                            AppLogger.log(module, tag, stringBuilder.append(startMsg != null ? Long.valueOf(startMsg.messageId()) : "null").toString());
                            fetchMessagePage(activity, conversation, startMsg, arrayList, remainMessageCount);
                        } else if (size == limit) {
                            callback.onRecordLoadSuccess(arrayList);
                        }
                    }

                    public final void onException(String code, String reason) {
                        AppLogger.log("tele_conf", "TeleConfRecordDataFetcher", "loadMessage onException:" + code + " reason:" + reason);
                        callback.onRecordLoadFailed(code, reason);
                    }

                    public final void onProgress(Object data, int progress) {
                    }
                };
                conversation.listPreviousLocalMessages(null, limit, 1, ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(cb, Callback.class, activity));
                return;
            }
            // Remote-only mode starts from an empty list and asks for the whole page.
            fetchMessagePage(activity, conversation, null, new ArrayList(), limit);
        }
    }

    /**
     * Fills the caller's list in place and always finishes with exactly one of onRecordLoadSuccess
     * or onRecordLoadFailed.
     */
    final void fetchMessagePage(Activity activity, Conversation conversation, Message latestMsg, final List<Message> messages, int limit) {
        Callback cb = new Callback() {
            public final void onSuccess(Object data) {
                List<Message> result = (List<Message>) data;
                if (!(result == null || result.size() <= 0 || messages == null)) {
                    // Inserted at index 0 because the remote page comes before the local messages
                    // already in the list.
                    messages.addAll(0, result);
                }
                StringBuilder stringBuilder = new StringBuilder("loadMessage listPreviousMessages:");
                AppLogger.log("tele_conf", "TeleConfRecordDataFetcher", stringBuilder.append(result == null ? "null" : Integer.valueOf(result.size())).toString());
                // Reported as success even when the remote page is null or empty, in which case
                // only the messages already in the list are delivered.
                callback.onRecordLoadSuccess(messages);
            }

            public final void onException(String code, String reason) {
                AppLogger.log("tele_conf", "TeleConfRecordDataFetcher", "loadMessage listPreviousMessages onException:" + code + " reason:" + reason);
                // In local-first mode, the local messages already collected are still delivered as
                // success. Remote-only mode has nothing to deliver, so it reports the failure.
                if (loadWithoutLocal) {
                    callback.onRecordLoadFailed(code, reason);
                } else {
                    callback.onRecordLoadSuccess(messages);
                }
            }

            public final void onProgress(Object data, int progress) {
            }
        };
        conversation.listPreviousMessages(latestMsg, true, limit, ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(cb, Callback.class, activity));
    }

    public interface OnFetchCallback {
        void onConversationLoadFailed(String code, String msg);

        void onConversationLoadSuccess(Conversation result);

        void onGetRecordMessageEmpty();

        void onLoadPrevMsgFail(String code, String msg);

        void onLoadPrevMsgSuccess(List<Message> result);

        void onRecordLoadFailed(String code, String msg);

        void onRecordLoadSuccess(List<Message> result);
    }
}
