package com.selrovel.protocol.attribute;

/**
 * The local attributes that the library puts on messages.
 */
import com.selrovel.protocol.thread.IOExecutor;

public class Attributes {
    /** Sent by another process through the main one. */
    public static final AttributeKey<Boolean> REMOTE = AttributeKey.valueOf("remote");
    /** Sent on the connection of this process, never forwarded. */
    public static final AttributeKey<Boolean> SLAVER = AttributeKey.valueOf("slaver");
    public static final AttributeKey<String> BACKGROUND = AttributeKey.valueOf("background");
    public static final AttributeKey<Long> CLIENT_SEND_TIME = AttributeKey.valueOf("client-send-time");
    /** The business a request is made for, as the statistics name it. */
    public static final AttributeKey<String> REQUEST_BIZ_NAME = AttributeKey.valueOf("request-biz-name");
    /** A push waiting for its ack: the task that answers it if none comes. */
    public static final AttributeKey<IOExecutor.Task> TIMEOUT_TASK = AttributeKey.valueOf("timeout-task");
    /** Made in this process, not by the server. */
    public static final AttributeKey<Boolean> FROM_LOCAL = AttributeKey.valueOf("from-local");
    /** To be sent again once a client is back. */
    public static final AttributeKey<Boolean> RETRY = AttributeKey.valueOf("retry");
    public static final AttributeKey<Long> REQUEST_TIMEOUT = AttributeKey.valueOf("request-timeout");
}
