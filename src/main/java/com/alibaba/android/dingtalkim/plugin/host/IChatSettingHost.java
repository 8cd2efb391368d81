package com.alibaba.android.dingtalkim.plugin.host;

import com.alibaba.wukong.im.Conversation;

/** A chat settings screen that hosts chat setting plug-ins. */
public interface IChatSettingHost {

    Conversation getConversation();
}
