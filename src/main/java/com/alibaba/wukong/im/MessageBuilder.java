package com.alibaba.wukong.im;

/**
 * Builds messages to send.
 */
public interface MessageBuilder {

    Message buildTextMessage(String text);

    /** A text message made at the time given, to page messages from. */
    Message buildTextMessage(String text, long createdAt);

    /** A link message. */
    Message buildLinkedMessage(String url, String title, String text, String picUrl);

    /** A picture message of the media id (its local copy at path, if any). */
    Message buildImageMessage(String mediaId, String path, String thumbnail, long size, int original, int width, int height,
                              String name, java.util.Map<String, String> extension, String extra);

    /** A reply to the message the params name, with its words and mentions. */
    Message buildReplyMessage(MessageResponseParams params);

    /** A picture message of the uploaded picture's url (and the key it is read with, where encrypted). */
    Message buildImageMessage(String url, String key, String thumbnail, long size, int original, int orientation,
                              java.util.Map<String, String> extension);

    /** A content of the sender's own kind: its type and sub type, where it leads, and its data. */
    MessageContent.CustomMessageContent buildCustomMessageContent(int type, int customType, String url, int flag, String data);

    /** A message of the content built. */
    Message buildMessage(MessageContent content);

    /** Marks a built message with attributes before it is sent. */
    void appendAttributes(Message message, int attributes);

    /** Gives a built message its send type and key/values. */
    void appendAttributes(Message message, MessageSendInfo sendInfo);

    /** Names who made a built message (SYSTEM for a notice of the conversation). */
    void appendAttributes(Message message, Message.CreatorType creatorType);

    /** Gives a built system message its tag and the attributes (JSON) it is kept with. */
    void appendAttributes(Message message, long tag, String attributes);

    /** Names the sender on a system message built for them. */
    void appendSenderName(Message message, String senderName);

    /** Adds key/values to a message's local extras (kept on the device only). */
    void appendLocalExtra(Message message, java.util.Map<String, String> localExtra);
}
