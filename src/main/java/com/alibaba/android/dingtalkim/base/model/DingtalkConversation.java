package com.alibaba.android.dingtalkim.base.model;

import com.alibaba.wukong.im.Conversation;

import java.io.Serializable;

/**
 * A conversation as the session list shows it.
 */
public class DingtalkConversation implements Serializable {
    public Conversation mConversation;
    /** How the list shows the row: 2 a conversation; 4 a category of conversations (its type, index and title below). */
    public int displayType;
    public long categoryType;
    public int categoryIndex;
    public String categoryTitle;
    /** The picture the row shows, when it is not the conversation's own (a single chat's peer's avatar). */
    public String iconUrl;
    /** The conversations that the row stands for besides its own (a group found on the device and on the server), by id. */
    public java.util.Map<String, Conversation> mConversationMap;
    /** The pictures the row's icon is made of (a single chat's: its peer's avatar); null while none were loaded. */
    public java.util.List<com.alibaba.android.dingtalk.userbase.model.UserIconObject> mediaIdList;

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
        display.displayType = 2;
        return display;
    }
}
