package com.alibaba.android.dingtalkim.chat.plugin;

/**
 * The chat plug-in of retail (shopping) chats: it tells of taps on their quick reply messages.
 */
public class ShoppingChatPlugin {

    /** Told when a quick reply message of the chat is tapped. */
    public interface OnQuickReplyMessageClickListener {
        void onClick();
    }
}
