package com.alibaba.wukong.im;

/**
 * Builds messages to send.
 */
public interface MessageBuilder {

    Message buildTextMessage(String text);

    /** A text message made at the time given, to page messages from. */
    Message buildTextMessage(String text, long createdAt);
}
