package com.alibaba.android.dingtalkim.plugininterface;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.List;

/** A chat page plug-in told when the page opens, loads its first messages, sees them change and closes. */
public interface IChatPageEventPlugin {

    void onEnterChatPage(Conversation conversation);

    void onFirstDataLoaded(Conversation conversation, List<Message> list);

    void onDataChanged(Conversation conversation, List<Message> list);

    void onQuitChatPage(Conversation conversation);
}
