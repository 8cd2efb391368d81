package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;

import java.io.Serializable;

import unnamed.MessageSendOptions;

/**
 * A chat message of one conversation.
 */
public interface Message extends Serializable {

    long messageId();

    Conversation conversation();

    MessageContent messageContent();

    long senderId();

    long createdAt();

    /**
     * Who made the message: a person, or the system (a notice of the conversation); SELF names the signed-in
     * person's own messages where messages are counted.
     */
    enum CreatorType { USER, SYSTEM, SELF }

    CreatorType creatorType();

    /** The tag the server gives a system message by its kind; 0 for others. */
    long tag();

    /** 1 once the sender has recalled it. */
    int recallStatus();

    /** The people the message mentions, their open id to the name shown. */
    java.util.Map<Long, String> atOpenIds();

    /** The key/values the sender set on the message. */
    java.util.Map<String, String> extension();

    /**
     * Keeps a key/value on this device only; it is not sent.
     */
    void updateLocalExtension(String key, String value);

    /** The value kept under key on this message, or null. */
    String extension(String key);

    /** What only the signed-in person sees of this message under key (their "interaction"), or null. */
    String privateExtension(String key);

    /** The key/values kept on this device only. */
    java.util.Map<String, String> localExtras();

    /** Keeps each key/value on this device only; a null value removes its key. */
    void updateLocalExtrasByKeys(java.util.Map<String, String> extras);

    /** Keeps the key/values as the message's local extras, in place of those it had. */
    void updateLocalExtras(java.util.Map<String, String> extras);

    /** Keeps the key/values as the message's extension on this device, in place of those it had. */
    void updateExtension(java.util.Map<String, String> extension);

    /** Keeps each key/value on this device only (as the one-argument form); notify is whether the chat is told of the change. */
    default void updateLocalExtrasByKeys(java.util.Map<String, String> extras, boolean notify) {
        updateLocalExtrasByKeys(extras);
    }

    /** Sends this (built, not yet sent) message to the conversation; the callback gets the message sent. */
    void sendTo(Conversation conversation, MessageSendOptions options, Callback callback);

    /**
     * Puts this (built, not yet sent) message into the conversation for the signed-in person only: it is kept and
     * listed with the conversation's messages on this device, and never sent to the others; the callback (may be
     * null) gets the message kept.
     */
    void sendToLocal(Conversation conversation, Callback callback);

    /** Gives this (built, not sent) message the conversation it is shown in. */
    void setConversation(Conversation conversation);

    /** 0 while the server shows the message (it shields none it keeps). */
    int shieldStatus();

    /** How a message is sent. */
    enum MessageType {
        ENCRYPT
    }

    /** Keeps a value with the message in memory only (not saved, not sent). */
    void putMemoryCache(String key, Object value);

    /** The value kept in memory under the key; null when none is. */
    Object getMemoryCache(String key);

    /** How the message was sent: ENCRYPT for an encrypted one, null for one sent in the clear. */
    MessageType messageType();

    /** Where the message stands: SENDING until the server has it, then SENT. */
    enum MessageStatus {
        SENDING(1), SENT(2), OFFLINE(3);

        private final int typeValue;

        MessageStatus(int typeValue) {
            this.typeValue = typeValue;
        }

        public int typeValue() {
            return typeValue;
        }
    }

    MessageStatus status();

    /** Whether an encrypted message has been decrypted on this device; true for others. */
    boolean isDecrypted();

    /** Whether the signed-in person may take the message back: one they sent that the server has. */
    boolean canRecall();

    /** Whether the signed-in person has read it: one they sent, or one marked read on this device. */
    boolean iHaveRead();

    /** Whether the signed-in person has read it (iHaveRead). */
    default boolean isRead() {
        return iHaveRead();
    }

    /** Marks the message read by the signed-in person on this device. */
    void read();

    /**
     * Marks the message viewed by the signed-in person for a business ({@code UpdateToViewBizType}'s value): it then
     * counts as read, the device keeping no other state of what was viewed.
     */
    default void viewMessage(int bizType) {
        read();
    }

    /**
     * The message offset messages away from this one in its conversation (negative: earlier), counting only the
     * messages not made by skipped (SELF: not the signed-in person's own; null: all); the callback gets null where
     * the conversation holds no such message. fromServer: read the server's messages.
     */
    void getOffsetMessage(int offset, CreatorType skipped, boolean fromServer, Callback callback);

    /**
     * How many messages of the conversation stand between this one and other (the messages after the earlier
     * one, up to the later one), counting only those not made by skipped (null: all); the callback gets the count.
     */
    void compareOffset(Message other, CreatorType skipped, Callback callback);

    /** The group roles the message mentions: role id to the role's name. */
    java.util.Map<Long, String> atCustomRoleIds();

    /** Removes the message for the signed-in person only (the others still see it); the callback may be null. */
    void delete(Callback<Void> callback);

    /** The device's id of the message, given before the server gives it its own; null for one the device did not send. */
    String localId();

    /** Whether the message came into the chat forwarded from another. */
    boolean isForwardMsg();
}
