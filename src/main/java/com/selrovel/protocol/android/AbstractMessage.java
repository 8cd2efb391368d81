package com.selrovel.protocol.android;

import com.selrovel.protocol.attribute.Attribute;
import com.selrovel.protocol.attribute.AttributeKey;
import com.selrovel.protocol.core.MessageID;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One message of the long connection: a start line (the path of a request, the status of a
 * response), its message id, headers, a payload and local attributes that never go on the wire.
 *
 * @param <S> type of the start line
 * @param <R> type of the answer
 */
public abstract class AbstractMessage<S, R> {
    private S startLine;
    private MessageID messageID;
    private Map<String, List<String>> headers = new LinkedHashMap<String, List<String>>();
    private byte[] payload;
    private volatile Reply<R> reply;
    private final Map<AttributeKey<?>, Attribute<?>> attributes = new ConcurrentHashMap<AttributeKey<?>, Attribute<?>>();

    protected AbstractMessage(S startLine, MessageID messageID) {
        this.startLine = startLine;
        setMessageID(messageID);
    }

    protected AbstractMessage(S startLine) {
        this.startLine = startLine;
    }

    public final S startLine() {
        return startLine;
    }

    public final void resetStartLine(S startLine) {
        this.startLine = startLine;
    }

    public final MessageID getMessageID() {
        return messageID;
    }

    public final void setMessageID(MessageID messageID) {
        this.messageID = messageID;
    }

    public final String getId() {
        return messageID == null ? null : messageID.toString();
    }

    /**
     * Replaces every value of the header with the one given.
     */
    public final void set(String key, String value) {
        List<String> values = new ArrayList<String>(1);
        values.add(value);
        headers.put(key, values);
    }

    public final String header(String key) {
        List<String> values = headers.get(key);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /**
     * Adds one more value to the header.
     */
    public final void header(String key, String value) {
        List<String> values = headers.get(key);
        if (values == null) {
            values = new ArrayList<String>(1);
            headers.put(key, values);
        }
        values.add(value);
    }

    public final List<String> getHeaders(String key) {
        return headers.get(key);
    }

    public final Map<String, List<String>> getHeaders() {
        return headers;
    }

    public final void setHeaders(Map<String, List<String>> headers) {
        this.headers = new LinkedHashMap<String, List<String>>(headers);
    }

    public final byte[] payload() {
        return payload;
    }

    public final void payload(byte[] payload) {
        this.payload = payload;
    }

    @SuppressWarnings("unchecked")
    public final <T> Attribute<T> attr(AttributeKey<T> key) {
        Attribute<T> attribute = (Attribute<T>) attributes.get(key);
        if (attribute == null) {
            attribute = new Attribute<T>(key);
            attributes.put(key, attribute);
        }
        return attribute;
    }

    public final <T> boolean hasAttr(AttributeKey<T> key) {
        Attribute<?> attribute = attributes.get(key);
        return attribute != null && attribute.get() != null;
    }

    /**
     * True only when the attribute is set to true.
     */
    public final boolean booleanAttr(AttributeKey<Boolean> key) {
        Attribute<?> attribute = attributes.get(key);
        return attribute != null && Boolean.TRUE.equals(attribute.get());
    }

    /**
     * Who gets the answer to this message: for a push of the server, its ack.
     */
    public final Reply<R> getReply() {
        return reply;
    }

    public final void setReply(Reply<R> reply) {
        this.reply = reply;
    }

    public final Map<AttributeKey<?>, Attribute<?>> attrs() {
        return attributes;
    }

    @Override
    public String toString() {
        return startLine + " " + headers;
    }
}
