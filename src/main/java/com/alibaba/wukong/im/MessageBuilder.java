package com.alibaba.wukong.im;

/**
 * Builds messages to send.
 */
public interface MessageBuilder {

    Message buildTextMessage(String text);
}
