package com.alibaba.android.dingtalkim.chat.chatinput;

/**
 * Sends the emotion a markdown link names into the chat, off the link's click.
 */
public final class CustomMessageManager$3 implements Runnable {
    final CustomMessageManager manager;
    final String conversationId;
    final String type;

    public CustomMessageManager$3(CustomMessageManager manager, String conversationId, String type) {
        this.manager = manager;
        this.conversationId = conversationId;
        this.type = type;
    }

    @Override
    public final void run() {
        manager.sendEmotion(conversationId, type);
    }
}
