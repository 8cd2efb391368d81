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
    private static final int TYPE_IMAGE = 2;
    private static final int TYPE_LINK = 102;

    /** Kept as its title and url, the way the server keeps a message's text. */
    @Override
    public Message buildLinkedMessage(String url, String title, String text, String picUrl) {
        MessageImpl message = new MessageImpl();
        message.mContent = new MessageImpl.TextContentImpl(TYPE_LINK, title + " " + url);
        return message;
    }

    /** Kept as its media id. */
    @Override
    public Message buildImageMessage(String mediaId, String path, String thumbnail, long size, int original, int width, int height,
                                     String name, java.util.Map<String, String> extension, String extra) {
        MessageImpl message = new MessageImpl();
        message.mContent = new MessageImpl.TextContentImpl(TYPE_IMAGE, mediaId);
        return message;
    }

    /** A reply of the params' words and mentions to their message; sent, the server keeps it as a reply to it. */
    @Override
    public Message buildReplyMessage(com.alibaba.wukong.im.MessageResponseParams params) {
        MessageImpl message = new MessageImpl();
        message.mContent = new MessageImpl.ReplyMessageContentImpl(params);
        if (params.mAtOpenIds != null) {
            message.mAtOpenIds.putAll(params.mAtOpenIds);
        }
        return message;
    }

    /** Kept as its url (the media id); the server keeps no key. */
    @Override
    public Message buildImageMessage(String url, String key, String thumbnail, long size, int original, int orientation,
                                     java.util.Map<String, String> extension) {
        MessageImpl message = new MessageImpl();
        message.mContent = new MessageImpl.TextContentImpl(TYPE_IMAGE, url);
        return message;
    }

    /** Kept as its type and its data, the way the server keeps a message's text. */
    @Override
    public com.alibaba.wukong.im.MessageContent.CustomMessageContent buildCustomMessageContent(int type, int customType,
            String url, int flag, String data) {
        return new CustomMessageContentImpl(type, url, data);
    }

    @Override
    public Message buildMessage(com.alibaba.wukong.im.MessageContent content) {
        MessageImpl message = new MessageImpl();
        message.mContent = content;
        return message;
    }

    private static final class CustomMessageContentImpl extends MessageImpl.TextContentImpl
            implements com.alibaba.wukong.im.MessageContent.CustomMessageContent {
        private final String url;

        CustomMessageContentImpl(int type, String url, String data) {
            super(type, data);
            this.url = url;
        }

        @Override
        public String url() {
            return url;
        }
    }

    @Override
    public void appendAttributes(Message message, int attributes) {
        ((MessageImpl) message).mAttributes |= attributes;
    }

    @Override
    public void appendAttributes(Message message, com.alibaba.wukong.im.MessageSendInfo sendInfo) {
        ((MessageImpl) message).mSendInfo = sendInfo;
    }

    @Override
    public void appendAttributes(Message message, Message.CreatorType creatorType) {
        ((MessageImpl) message).mCreatorType = creatorType;
    }

    @Override
    public void appendAttributes(Message message, long tag, String attributes) {
        ((MessageImpl) message).mTag = tag;
        ((MessageImpl) message).mSystemAttributes = attributes;
    }

    @Override
    public void appendSenderName(Message message, String senderName) {
        message.updateLocalExtension("senderName", senderName);
    }

    @Override
    public void appendLocalExtra(Message message, java.util.Map<String, String> localExtra) {
        message.updateLocalExtrasByKeys(localExtra);
    }
}
