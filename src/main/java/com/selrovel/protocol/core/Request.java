/*
 * Represents an outgoing request message whose start line is its path, together with a timeout and
 * timing stamps recorded over its lifecycle. Static factories attach a fresh or given MessageID.
 * Builder collects path, headers, attributes, payload and timeout, and on build folds the headers
 * marked cacheable into one "cache-header" header.
 */
package com.selrovel.protocol.core;

import com.selrovel.protocol.android.AbstractMessage;
import com.selrovel.protocol.attribute.AttributeKey;
import com.selrovel.protocol.util.StringUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

final public class Request extends AbstractMessage<String, Response> {
    /**
     * Default timeout, kept unless a constructor, setTimeout or Builder.timeout replaces it.
     */
    public long timeout = 20000;
    public long pendTime = 0;
    public long sendTime = 0;
    public long endTime = 0;
    public long startTime = 0;
    public long callbackTime = 0;
    public long clientTime = 0;

    public Request(String path, MessageID messageID) {
        super(path, messageID);
    }

    public Request(String path) {
        super(path);
    }

    public Request(String path, int timeout) {
        super(path);
        this.timeout = timeout;
    }

    public Request(String path, MessageID messageID, int timeout) {
        super(path, messageID);
        this.timeout = timeout;
    }

    public static Request request(String path, int timeout) {
        return new Request(path, MessageID.newMid(), timeout);
    }

    public static Request request(String path, MessageID messageID, int timeout) {
        return new Request(path, messageID, timeout);
    }

    /**
     * Makes sure the request has a MessageID, creating one if it is absent. It then writes the
     * id's "id seq" text under "mid" and returns the same instance.
     */
    public static Request request(Request request) {
        if (request == null) {
            return null;
        }
        MessageID messageID = request.getMessageID();
        if (messageID == null) {
            messageID = MessageID.newMid();
            request.setMessageID(messageID);
        }
        request.set("mid", messageID.toString());
        return request;
    }

    public static Request newRequest(String path) {
        return new Request(path, MessageID.newMid());
    }

    public static Request request(String path, MessageID messageID) {
        return new Request(path, messageID);
    }

    public static Request.Builder request(String path) {
        return new Builder(path);
    }

    /**
     * A request's start line holds its path, so url returns that path.
     */
    public final String url() {
        return startLine();
    }

    public final void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public final long getTimeout() {
        return timeout;
    }

    public final String getHeader(String key) {
        return header(key);
    }

    public final void setHeader(String key, String value) {
        header(key, value);
    }

    public final void updateMessageID(MessageID messageID) {
        setMessageID(messageID);
    }

    public final long getPendTime() {
        return pendTime;
    }

    /**
     * The first positive value wins: after setPendTime(100), a later setPendTime(200) is ignored.
     * A zero or negative value leaves the field open for a later call.
     */
    public final void setPendTime(long t) {
        if (pendTime > 0)
            return;
        pendTime = t;
    }

    public final long getSendTime() {
        return sendTime;
    }

    public final void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public final long getStartTime() {
        return startTime;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }


    public final long getCallbackTime() {
        return callbackTime;
    }

    public final void setCallbackTime(long callbackTime) {
        this.callbackTime = callbackTime;
    }

    public final long getEndTime() {
        return endTime;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public final long getClientTime() {
        return clientTime;
    }

    public final void setClientTime(long clientTime) {
        this.clientTime = clientTime;
    }

    public static interface Processor {
        public void on(int command, int resp);
    }


    /**
     * Mutable builder around one Request; every method writes straight into that instance, so
     * build returns the same object the setters changed.
     */
    final static public class Builder {

        public Request request;
        /**
         * Names of headers added with cacheable true. Being a set, repeated names collapse; the
         * field stays null until the first such header.
         */
        public Set<String> cacheHeaders = null;

        private Builder(String path) {
            request = new Request(path);
        }

        final public <T> void attr(AttributeKey<T> key, T value) {
            request.attr(key).set(value);
        }

        /**
         * Example: header("a","1",true) and header("b","2",true) make build add cache-header "a
         * b". The names appear in the set's iteration order, which HashSet leaves unspecified.
         */
        final public Request build() {
            //just put the cache header directly into request header,
            //do not reserve in builder
            if (cacheHeaders != null && !cacheHeaders.isEmpty()) {
                request.header("cache-header", StringUtils.join(cacheHeaders.iterator(), ' '));
            }
            return request;
        }

        final public Builder set(String key, String value) {
            request.set(key, value);
            return this;
        }

        final public Builder header(String name, String value) {
            request.header(name, value);
            return this;
        }

        final public Builder header(String name, String value, boolean cacheable) {
            // Null values are dropped, and the name "cache-header" is refused so callers cannot
            // clash with the header build writes.
            if (value != null && !"cache-header".equals(name)) {
                request.header(name, value);
                if (cacheable) {
                    if (cacheHeaders == null) {
                        cacheHeaders = new HashSet<String>();
                    }
                    cacheHeaders.add(name);
                }
            }

            return this;
        }

        final public List<String> headers(String name) {
            return request.getHeaders(name);
        }

        final public String url() {
            return request.startLine();
        }

        final public Builder payload(byte[] payload) {
            request.payload(payload);
            return this;
        }

        final public Builder timeout(long timeout) {
            request.setTimeout(timeout);
            return this;
        }

        /**
         * Null or blank URLs are ignored, keeping the current start line.
         */
        final public void resetUrl(String url) {
            if (url != null && !"".equals(url.trim())) {
                request.resetStartLine(url);
            }
        }
    }

}
