package com.alibaba.android.dingtalkim.chat.sysmsgcombine;

import android.text.SpannableString;

import com.alibaba.wukong.im.Message;

import java.util.List;

/**
 * Shows several system messages of one kind as one line of the chat.
 */
public interface ISystemMessageCombinePlugin {

    /** The line the messages combined show. */
    SpannableString getDisplayString(List<Message> messages);
}
