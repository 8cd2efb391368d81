package com.alibaba.android.dingtalkim.base;

/**
 * Sends messages to a chat robot's webhook.
 */
public interface NativeRobotMessageSender {

    /** A robot message: its text. */
    class Message {
        public String content;
    }

    void send(String target, Message message);
}
