package com.selrovel.idl.client.push;

import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.connection.LWPConnection;
import com.selrovel.protocol.core.Constants;
import com.selrovel.protocol.core.Request;
import com.selrovel.protocol.core.Response;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.PackCodec;

/**
 * Takes the long connection's pushes of one topic. A handler is registered for its topic when it
 * is made; a push is decoded to the handler's model by the codec its "dt" header names and handed
 * to it with a callback that answers the server for that push.
 */
public abstract class ReceiverMessageHandler {

    /** Answers the server for one push. */
    public interface AckCallback {
        void success();

        void failed(String reason);
    }

    private static final Map<String, ReceiverMessageHandler> HANDLERS = new ConcurrentHashMap<String, ReceiverMessageHandler>();

    private final String topic;
    private final Class<?> modelType;

    public ReceiverMessageHandler(String topic, Class<?> modelType) {
        this.topic = topic;
        this.modelType = modelType;
        if (topic != null) {
            HANDLERS.put(topic, this);
        }
    }

    public abstract void onReceived(Object model, AckCallback callback);

    /** The handler of a topic; null when none was made. */
    public static ReceiverMessageHandler forTopic(String topic) {
        return topic == null ? null : HANDLERS.get(topic);
    }

    /**
     * Hands a push of the connection to the handler of its topic (the push's url). A push of no
     * handler's topic, or one whose payload does not decode, is refused.
     */
    public static void receive(final LWPConnection connection, final Request push) {
        ReceiverMessageHandler handler = forTopic(push.url());
        if (handler == null) {
            TraceLogger.w("[push] no handler of " + push.url());
            connection.ack(Response.response(push, Constants.Status.NOT_FOUND).build());
            return;
        }
        Object model;
        try {
            model = PackCodec.codecFor(push.header("dt")).cast(push.payload(), handler.modelType);
        } catch (RuntimeException e) {
            TraceLogger.w("[push] bad payload of " + push.url());
            connection.ack(Response.response(push, Constants.Status.BAD_REQUEST).build());
            return;
        }
        handler.onReceived(model, new AckCallback() {
            @Override
            public void success() {
                connection.ack(Response.response(push, Constants.Status.OK).build());
            }

            @Override
            public void failed(String reason) {
                connection.ack(Response.response(push, Constants.Status.INTERNAL_SERVER_ERROR)
                        .header("reason", reason).build());
            }
        });
    }
}
