package com.alibaba.android.dingtalkim.config;

import com.alibaba.wukong.im.Conversation;

import unnamed.ChatBottomPanel;

/**
 * The bottom panel configs of sub conversations (chats of a secondary entrance), by the entrance. No file of the
 * build gives an entrance a config, so a conversation has none.
 */
public final class SubConversationConfigFactory {

    public static final Companion Companion = new Companion();

    private final java.util.Map<Long, ChatBottomPanel> configs = new java.util.HashMap<Long, ChatBottomPanel>();

    /** The config of the conversation's entrance; null without one. */
    public ChatBottomPanel getConfig(Conversation conversation) {
        if (conversation == null) {
            return null;
        }
        synchronized (configs) {
            return configs.get(conversation.getEntranceId());
        }
    }

    public static final class Companion {
        private static final SubConversationConfigFactory INSTANCE = new SubConversationConfigFactory();

        public SubConversationConfigFactory getInstance() {
            return INSTANCE;
        }
    }
}
