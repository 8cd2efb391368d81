package com.alibaba.wukong.im.message;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;

/**
 * Builds messages on the device; they get an id and time when sent.
 */
public class MessageBuilderImpl implements MessageBuilder {

    @Override
    public Message buildTextMessage(String text) {
        MessageImpl message = new MessageImpl();
        message.mContent = new MessageImpl.TextContentImpl(text);
        return message;
    }

    @Override
    public Message buildTextMessage(String text, long createdAt) {
        MessageImpl message = (MessageImpl) buildTextMessage(text);
        message.mCreatedAt = createdAt;
        return message;
    }
}
