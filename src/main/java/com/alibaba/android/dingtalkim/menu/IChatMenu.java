package com.alibaba.android.dingtalkim.menu;

import android.widget.PopupWindow;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import com.alibaba.android.dingtalkim.views.menu.MenuOnPreClickListener;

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

    /** Asked first when an item is chosen; an item it handles only closes the menu. */
    void setOnPreClickListener(MenuOnPreClickListener listener);

    /** Whether the menu leaves out its header of emotions. */
    void setHideHeaderEmotion(boolean hidden);

    /** Shows the open menu anew. */
    void refreshMenuUI();
}
