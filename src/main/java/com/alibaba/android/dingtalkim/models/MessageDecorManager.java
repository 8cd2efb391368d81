package com.alibaba.android.dingtalkim.models;

import com.alibaba.wukong.im.Message;

/**
 * The decors of a chat's messages: text the chat shows with a message besides its content.
 */
public class MessageDecorManager {
    /** The message's decor; no row of the program adds one to a message, so there is none. */
    public CharSequence getDecor(Message message) {
        return null;
    }
}
