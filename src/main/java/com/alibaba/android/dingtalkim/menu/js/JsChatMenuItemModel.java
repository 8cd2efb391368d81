package com.alibaba.android.dingtalkim.menu.js;

/**
 * A chat message menu action as the mini-app channel "im.chat.messageMenu" carries it: the action's value (a
 * {@code MessageActionEvent} action's), the conversation and the message it acts on.
 */
public class JsChatMenuItemModel {
    public int action;
    public String cid;
    public long mid;
}
