package com.alibaba.android.dingtalkim.plugin.extension;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/**
 * What a business adds to the messages of its chats: when a message counts as read or viewed, how a chat's unread
 * count is cleared, and the background of a message's bubble.
 */
public interface IMsgExtensionPlugin {
    /** Marks the message read where the business lets it be; true when it was marked. */
    boolean updateToRead(Message message);

    /** Marks the message viewed for the business. */
    void updateToView(Message message);

    /** Clears the chat's unread count; force clears it whatever the messages are. */
    void clearUnreadCount(Conversation conversation, boolean force);

    /** The bubble's background while it is pressed; 0 keeps the chat's own. */
    int getPressedBackground(Message msg);

    /** The bubble's background; 0 keeps the chat's own. */
    int getNormalBackground(Message msg);
}
