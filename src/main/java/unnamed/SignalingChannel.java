/*
 * Abstract signaling transport: subclasses send a named JSON message with a socket.io Ack for the
 * reply, take an observer, close, and report a session id.
 */
package unnamed;

import io.socket.client.Ack;

import org.json.JSONObject;

public abstract class SignalingChannel {
    public abstract void sendMessage(final String p0, final JSONObject p1, final Ack p2);
    
    public abstract void setObserver(final ClientConfigurationBuilderBase p0);
    
    public abstract void close();

    public abstract String getSessionId();
}
