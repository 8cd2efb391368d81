package com.alibaba.android.dingtalkim.models;

import com.alibaba.android.dingtalkim.adapters.ChatItemAdapter;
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
}
