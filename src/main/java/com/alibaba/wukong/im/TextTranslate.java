package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;

/**
 * Translates a message's text into the language its extension names ("msg_trans_original", "trans_from",
 * "trans_to"); the callback is told once the message holds the result and its status.
 */
public interface TextTranslate {
    void translate(Message message, Callback<Void> callback);
}
