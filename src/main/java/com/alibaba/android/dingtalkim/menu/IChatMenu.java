package com.alibaba.android.dingtalkim.menu;

import android.widget.PopupWindow;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import unnamed.ChatBottomPanel;
import unnamed.ChatMenuParams;

/**
 * The pop-up menu of a chat's message: shown for a message, dismissed when the list scrolls; the chat's
 * bottom panel config says which items it may show.
 */
public interface IChatMenu {
    void show(Conversation conversation, Message message, ChatMenuParams params);

    void dismiss();

    boolean isShowing();

    void setOnDismissListener(PopupWindow.OnDismissListener listener);

    void setConversationConfig(ChatBottomPanel panel);
}
