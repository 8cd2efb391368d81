package com.alibaba.wukong.im;

import java.io.Serializable;

/**
 * A chat message of one conversation.
 */
public interface Message extends Serializable {

    long messageId();

    MessageContent messageContent();

    /**
     * Keeps a key/value on this device only; it is not sent.
     */
    void updateLocalExtension(String key, String value);
}
