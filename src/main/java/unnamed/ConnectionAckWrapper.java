/*
 * Socket.io Ack that binds a channel connection, the audio stream role being requested and the
 * caller's callback. When the server replies, it hands all three plus the reply arguments to the
 * static ConferenceClient.onAudioStreamRoleAck. This lets that static handler relate each reply to
 * the connection and role it concerns.
 */
package unnamed;

import io.socket.client.Ack;

import owt.base.ActionCallback;
import owt.base.PeerConnectionChannel;

final class ConnectionAckWrapper implements Ack
{
    private final ChannelConnection connection;
    private final PeerConnectionChannel.AudioStreamRole role;
    private final ActionCallback callback;
    
    private ConnectionAckWrapper(final ChannelConnection connection, final PeerConnectionChannel.AudioStreamRole role, final ActionCallback callback) {
        this.connection = connection;
        this.role = role;
        this.callback = callback;
    }
    
    /**
     * The constructor is private, so every instance is built through this factory.
     */
    public static Ack create(final ChannelConnection channelConnection, final PeerConnectionChannel.AudioStreamRole audioStreamRole, final ActionCallback actionCallback) {
        return new ConnectionAckWrapper(channelConnection, audioStreamRole, actionCallback);
    }
    
    @Override
    public final void call(final Object... array) {
        ConferenceClient.onAudioStreamRoleAck(this.connection, this.role, this.callback, array);
    }
}
