package unnamed;

import org.json.JSONObject;

import io.socket.client.Ack;
import owt.base.OwtSessionConfig;
import owt.conference.server.ConferenceServer;
import owt.conference.statistics.ConferenceEventTracker;
import owt.conference.statistics.ISignQualityTracker;

/**
 * The conference's signal transport, which SignalTransportFactoryImpl makes for the media engine.
 * Where the socket transport opens the socket.io connection that the token names (with the
 * factory's socket options, SSL and retries), this one opens a signalling channel to the
 * in-process meeting server and sends the same requests over it. There is no socket, so the
 * session config, dependencies, retry count, SSL flag, event tracker and socket options that the
 * factory hands on are not used. The quality tracker is told of the connect and of each message
 * and its answer, the room monitor of the connect.
 */
public final class SignalTransportImpl extends SignalingChannel {
    private final ISignQualityTracker qualityTracker;
    private final MonitorSet monitors;

    private volatile ConferenceServer.Channel channel;
    private ClientConfigurationBuilderBase observer;

    public SignalTransportImpl(OwtSessionConfig sessionConfig, ClientDependencies dependencies, int maxRetries,
                               boolean useSsl, ISignQualityTracker qualityTracker, ConferenceEventTracker eventTracker,
                               MonitorSet monitors, SocketOptionsBuilder socketOptions) {
        this.qualityTracker = qualityTracker;
        this.monitors = monitors;
    }

    /**
     * Opens the channel to the server that tokenServer names; the token body names room, user and
     * role for the "login" request. A channel already open is closed first.
     */
    public void connect(String tokenServer, String tokenBody, ConferenceServer.PushListener listener) {
        close();
        if (qualityTracker != null) {
            qualityTracker.onStartConnect(tokenServer);
        }
        ConferenceServer.Channel opened = ConferenceServer.get().open(tokenServer, tokenBody, listener);
        if (observer != null) {
            opened.setObserver(observer);
        }
        channel = opened;
        if (qualityTracker != null) {
            qualityTracker.onConnected();
        }
        if (monitors != null) {
            monitors.roomMonitor.markSocketConnected();
        }
    }

    /** Sends the request; with no channel open it is answered ("error", why) at once. */
    @Override
    public void sendMessage(String type, JSONObject message, final Ack ack) {
        ConferenceServer.Channel current = channel;
        if (current == null) {
            if (ack != null) {
                ack.call("error", "Not connected");
            }
            return;
        }
        final long messageId = qualityTracker != null ? qualityTracker.onMsgSend(type) : -1L;
        current.sendMessage(type, message, new Ack() {
            @Override
            public void call(Object... args) {
                if (qualityTracker != null) {
                    qualityTracker.onMsgAck(messageId);
                }
                if (ack != null) {
                    ack.call(args);
                }
            }
        });
    }

    @Override
    public void setObserver(ClientConfigurationBuilderBase observer) {
        this.observer = observer;
        ConferenceServer.Channel current = channel;
        if (current != null) {
            current.setObserver(observer);
        }
    }

    /** Closes the channel (the server logs the member out); nothing when none is open. */
    @Override
    public void close() {
        ConferenceServer.Channel current = channel;
        channel = null;
        if (current != null) {
            current.close();
        }
    }

    @Override
    public String getSessionId() {
        ConferenceServer.Channel current = channel;
        return current == null ? null : current.getSessionId();
    }
}
