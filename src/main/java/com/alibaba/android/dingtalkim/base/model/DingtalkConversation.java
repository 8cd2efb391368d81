package com.alibaba.android.dingtalkim.base.model;

import com.alibaba.wukong.im.Conversation;

import java.io.Serializable;

/**
 * A conversation as the session list shows it.
 */
public class DingtalkConversation implements Serializable {
    public Conversation mConversation;

    /** The conversation as the list shows it; null for none. */
    public static DingtalkConversation castToDisplay(Conversation conversation) {
        return castToDisplay(conversation, true);
    }

    /** The list reads the rest from the conversation itself, so withDetails takes nothing more. */
    public static DingtalkConversation castToDisplay(Conversation conversation, boolean withDetails) {
        if (conversation == null) {
            return null;
        }
        DingtalkConversation display = new DingtalkConversation();
        display.mConversation = conversation;
        return display;
    }
}
