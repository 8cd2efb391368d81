package com.alibaba.android.dingtalkim.chat.chatinput;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionUtils;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.message.MessageBuilderParam;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppLogger;
import unnamed.EmotionCollection;

/**
 * Messages a markdown link sends for the person into a chat: a text of a robot's templates, a reply to a message,
 * an emotion.
 */
public final class CustomMessageManager {
    private static final String TAG = "CustomMessageManager";
    private static final CustomMessageManager INSTANCE = new CustomMessageManager();

    public static CustomMessageManager getInstance() {
        return INSTANCE;
    }

    /** A robot's message templates: each a text by language ("zh_CN", "en_US", ...), and the people they mention. */
    public static final class CustomMessage {
        public List<Map<String, String>> templates;
        /** The people the texts mention, uid (as text) to the name shown. */
        public Map<String, String> atOpenIds;

        /** The people mentioned, by uid; a uid that is no number is left out. */
        public Map<Long, String> convert() {
            Map<Long, String> ats = new HashMap<>();
            if (atOpenIds != null) {
                for (Map.Entry<String, String> entry : atOpenIds.entrySet()) {
                    try {
                        ats.put(Long.parseLong(entry.getKey().trim()), entry.getValue());
                    } catch (Exception e) {
                        AppLogger.log("im", TAG, "not a uid: " + entry.getKey());
                    }
                }
            }
            return ats;
        }
    }

    /**
     * Replies to the message msgId of the chat cid. With the chat to open (openChat), the chat opens at the message
     * (the chat has no reply input of its own); else the text (with the people it mentions) is sent into the chat.
     */
    public void replyMessage(String cid, long msgId, boolean openChat, String text, Map<Long, String> atOpenIds) {
        if (TextUtils.isEmpty(cid) || msgId <= 0) {
            return;
        }
        if (openChat || TextUtils.isEmpty(text)) {
            IMInterface.getInstance().openChatAnchorMessage(cid, String.valueOf(msgId));
            return;
        }
        MessageBuilderParam param = new MessageBuilderParam();
        param.text = text;
        param.atOpenIds = atOpenIds;
        sendMessage(cid, param, false);
    }

    /** Sends the text (and the people it mentions) into the chat. */
    public void sendMessage(String cid, final MessageBuilderParam param, boolean isGroup) {
        if (TextUtils.isEmpty(cid) || param == null || TextUtils.isEmpty(param.text)) {
            return;
        }
        withConversation(cid, new ConversationTask() {
            @Override
            public void run(Conversation conversation) {
                new ChatMessageSender(conversation).send(param, null);
            }
        });
    }

    /** Sends the default emotion of that id into the chat; an unknown one is logged. */
    public void sendEmotion(String cid, String type) {
        EmotionCollection emotions = EmotionUtils.getDefaultEmotionCollection();
        EmotionGridView.EmotionItem found = null;
        if (emotions != null && emotions.emotionList != null && type != null) {
            for (EmotionGridView.EmotionItem item : emotions.emotionList) {
                if (type.equals(item.id)) {
                    found = item;
                    break;
                }
            }
        }
        if (found == null) {
            AppLogger.log("im", TAG, "no emotion of type " + type);
            return;
        }
        final String text = found.getText();
        withConversation(cid, new ConversationTask() {
            @Override
            public void run(Conversation conversation) {
                new ChatMessageSender(conversation).sendText(text);
            }
        });
    }

    private interface ConversationTask {
        void run(Conversation conversation);
    }

    private static void withConversation(final String cid, final ConversationTask task) {
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if (conversation != null) {
                    task.run(conversation);
                }
            }

            @Override
            public void onException(String code, String reason) {
                AppLogger.log("im", TAG, "no conversation " + cid + ": " + code + " " + reason);
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, cid);
    }
}
