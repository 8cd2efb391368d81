package com.alibaba.android.dingtalkim.plugin.host;

import android.app.Activity;

import com.alibaba.wukong.im.Conversation;

/**
 * The chat screen as its plug-ins see it: the conversation it shows and the screen itself.
 */
public interface IChatMsgHost {
    Conversation getConversation();

    Activity getActivity();
}
