/*
 * Turns a socket.io acknowledgement into a call to ConferenceClient.onActionAck. The client, a
 * shared AtomicBoolean, the caller's ActionCallback, a tag string and a JSON payload are all
 * captured when create is called. The acknowledgement's raw arguments are passed unchanged as the
 * last parameter.
 */
package unnamed;

import io.socket.client.Ack;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import owt.base.ActionCallback;

final class ActionAckCallback implements Ack
{
    private final ConferenceClient client;
    /**
     * The flag is the creator's own instance, so the creator and onActionAck see the same value.
     */
    private final AtomicBoolean flag;
    private final ActionCallback callback;
    private final String tag;
    private final JSONObject payload;

    private ActionAckCallback(ConferenceClient client, AtomicBoolean flag, ActionCallback callback, String tag, JSONObject payload)
    {
        this.client = client;
        this.flag = flag;
        this.callback = callback;
        this.tag = tag;
        this.payload = payload;
    }

    public static Ack create(ConferenceClient client, AtomicBoolean flag, ActionCallback callback, String tag, JSONObject payload)
    {
        return new ActionAckCallback(client, flag, callback, tag, payload);
    }

    @Override
    public final void call(Object[] args)
    {
        ConferenceClient.onActionAck(this.client, this.flag, this.callback, this.tag, this.payload, args);
    }
}
