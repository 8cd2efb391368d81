package com.alibaba.android.dingtalkim.models;

import com.alibaba.android.dingtalkim.adapters.ChatItemAdapter;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;

import java.util.List;

/**
 * The chat's list of messages as loaded: what is listed (oldest first), whether the server holds older ones,
 * and the newest listed, from which offsets (unread counts, anchors) are taken.
 */
public class ChatMsgListModel {
    private final ChatItemAdapter adapter;

    public ChatMsgListModel(ChatItemAdapter adapter) {
        this.adapter = adapter;
    }

    public List<Message> getMessages() {
        return adapter.getMessages();
    }

    /** Whether the server holds messages older than those listed. */
    public boolean getHasMoreMessages() {
        return adapter.hasMore;
    }

    /** The newest message listed (the model's first: it loads from the newest back), or null while none is. */
    public Message getFirstMessage() {
        List<Message> messages = adapter.getMessages();
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** A load of the list that goes to a message. */
    public static final int MODE_JUMP = 1;

    /** Hears a load of the list: its start, the change of the rows (with the position it went to), its end or error. */
    public interface OnDataChangeListener {
        void onLoadStart(int mode, Object extras);

        void beforeDataChange(int mode, Object extras);

        void onDataChange(int mode, int position, Object extras);

        void onLoadComplete(int mode, Object extras, boolean hasMore);

        void onLoadError(int mode, String code, String reason, Object extras);

        void onCancel(int mode, Object extras);
    }

    /**
     * Lists the messages from message on to the newest (a message listed already stays where it is); the listener
     * hears the load (extras: from, who asked) and gets the message's position.
     */
    public void jumpToMessage(Message message, final OnDataChangeListener listener, final String from) {
        listener.onLoadStart(MODE_JUMP, from);
        listener.beforeDataChange(MODE_JUMP, from);
        List<Message> listed = adapter.getMessages();
        for (int i = 0; i < listed.size(); i++) {
            if (listed.get(i).messageId() == message.messageId()) {
                listener.onDataChange(MODE_JUMP, i, from);
                listener.onLoadComplete(MODE_JUMP, from, adapter.hasMore);
                return;
            }
        }
        adapter.listFrom(message, new Callback<Integer>() {
            @Override
            public void onSuccess(Integer position) {
                listener.onDataChange(MODE_JUMP, position, from);
                listener.onLoadComplete(MODE_JUMP, from, adapter.hasMore);
            }

            @Override
            public void onException(String code, String reason) {
                listener.onLoadError(MODE_JUMP, code, reason, from);
            }

            @Override
            public void onProgress(Integer data, int progress) {
            }
        });
    }

    /** The messages listed, oldest first. */
    public List<Message> items() {
        return adapter.getMessages();
    }

    /** Whether the server holds messages newer than those listed: never, as each load lists through the newest. */
    public final boolean hasNewerMessages = false;
}
