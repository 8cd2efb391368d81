package com.alibaba.android.dingtalkim.menu;

import android.content.Context;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import unnamed.ChatMenuParams;
import unnamed.MenuItem2;

/**
 * What a chosen item of a message's menu does: it acts on the message of the conversation (the
 * selected id is the message's), with the menu's params.
 */
public interface ChatMenuHandler {
    void handle(Context context, Conversation conversation, Message message, long selectedId, ChatMenuParams params, MenuItem2 menuItem);
}
