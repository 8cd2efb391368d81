package com.selrovel.idl.client.push;

import com.selrovel.idl.Marshal;
import com.selrovel.protocol.android.Reply;
import com.selrovel.protocol.core.Constants;
import com.selrovel.protocol.core.Request;
import com.selrovel.protocol.core.Response;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.PackCodec;

/**
 * The receiver of one push topic of the long connection: the server pushes to the topic's path
 * ("/" + topic), the payload is decoded (by its "dt" codec) to the receiver's model, and the
 * receiver answers the push through its ack callback.
 */
public abstract class ReceiverMessageHandler {

    /** The answer to one push: the first outcome reported is sent to the server. */
    public interface AckCallback {
        void success();

        void success(Marshal response);

        void failed(String msg);

        void failed(Constants.Status status, String error);

        String getMid();

        void ack(int statusCode, byte[] content);
    }

    private static final Map<String, ReceiverMessageHandler> HANDLERS = new ConcurrentHashMap<>();

    private final String topic;
    private final Type modelType;

    public ReceiverMessageHandler(String topic, Type modelType) {
        this.topic = topic;
        this.modelType = modelType;
    }

    public final String getTopic() {
        return topic;
    }

    public abstract void onReceived(Object model, AckCallback callback);

    /** Takes the pushes of the handler's topic; a later handler of the topic replaces it. */
    public static void register(ReceiverMessageHandler handler) {
        if (handler != null && handler.topic != null) {
            HANDLERS.put(handler.topic, handler);
        }
    }

    public static ReceiverMessageHandler getHandler(String topic) {
        return topic == null ? null : HANDLERS.get(topic);
    }

    /**
     * Hands a push to the receiver of its topic, its answer going to {@code answer}. A push of no
     * receiver's topic is answered 404, one that does not decode 400.
     */
    public static void dispatch(Request push, Reply<Response> answer) {
        String url = push.url();
        String topic = url != null && url.startsWith("/") ? url.substring(1) : url;
        PushAck ack = new PushAck(push, answer);
        ReceiverMessageHandler handler = getHandler(topic);
        if (handler == null) {
            ack.failed(Constants.Status.NOT_FOUND, "no receiver of " + topic);
            return;
        }
        Object model;
        try {
            model = PackCodec.codecFor(push.header("dt")).cast(push.payload(), handler.modelType);
        } catch (RuntimeException e) {
            ack.failed(Constants.Status.BAD_REQUEST, "cast error " + e.getMessage());
            return;
        }
        handler.onReceived(model, ack);
    }

    private static final class PushAck implements AckCallback {
        private final Request push;
        private final Reply<Response> answer;
        private final AtomicBoolean answered = new AtomicBoolean();

        PushAck(Request push, Reply<Response> answer) {
            this.push = push;
            this.answer = answer;
        }

        @Override
        public void success() {
            ack(Constants.Status.OK.code, null);
        }

        @Override
        public void success(Marshal response) {
            ack(Constants.Status.OK.code, response == null ? null : PackCodec.codecFor("p").cast(response, false));
        }

        @Override
        public void failed(String msg) {
            failed(Constants.Status.BAD_REQUEST, msg);
        }

        @Override
        public void failed(Constants.Status status, String error) {
            Constants.Status s = status == null ? Constants.Status.BAD_REQUEST : status;
            ack(s.code, error == null ? null : error.getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public String getMid() {
            return push.header("mid");
        }

        @Override
        public void ack(int statusCode, byte[] content) {
            if (!answered.compareAndSet(false, true) || answer == null) {
                return;
            }
            Response response = Response.responseBuilder(push, statusCode).build();
            response.set("mid", getMid());
            if (content != null) {
                response.payload(content);
            }
            answer.on(response);
        }
    }
}
