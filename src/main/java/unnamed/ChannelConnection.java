package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.mozi.IceCandidate;
import org.webrtc.mozi.MediaStream;
import org.webrtc.mozi.PeerConnection;
import org.webrtc.mozi.RTCStatsReport;
import org.webrtc.mozi.StatsInfo;

import owt.base.ActionCallback;
import owt.base.PeerConnectionChannel;
import owt.base.api.ILocalStream;
import owt.base.api.IStream;
import owt.base.log.OwtLog;

/**
 * The conference client's peer connection for one publication or subscription (keyed by its stream's id, signalled
 * under the publication's or subscription's id). The engine's callbacks (description set or failed, ICE state and
 * candidates, the remote media stream, renegotiation) are handed to the client's executor and handled there. The
 * engine is a stand-in: a connection opens (its description set, ICE connected) and closes; no media flows and no
 * candidate is gathered.
 */
public class ChannelConnection extends PeerConnectionChannel {
    private static final String TAG = "ChannelConnection";

    final ConferenceClient client;
    final IStream stream;
    private final String signalingChannelId;

    ChannelConnection(ConferenceClient client, IStream stream, String signalingChannelId) {
        super(stream.id());
        this.client = client;
        this.stream = stream;
        this.signalingChannelId = signalingChannelId;
    }

    public String getSignalingChannelId() {
        return signalingChannelId;
    }

    /** Opens the connection: the engine sets its description and connects. */
    void open() {
        onSetSuccess();
        onIceConnectionChange(PeerConnection.IceConnectionState.CONNECTED);
    }

    /** Closes the connection; the client forgets it once the close is handled. */
    void close() {
        onIceConnectionChange(PeerConnection.IceConnectionState.CLOSED);
    }

    /** The engine's statistics of the connection (the stand-in collects none). */
    public void getConnectionStats(ActionCallback callback) {
        if (callback != null) {
            callback.onSuccess(new RTCStatsReport());
        }
    }

    /**
     * What the quality monitor reports of the connection: its streams, each an "upload" (published) or "download"
     * (subscribed) with whether a hardware codec runs it, its frame rate and resolution ("hw", "fps", "r" as the stats
     * overlays read them; the stand-in engine runs no codec and sends no frames).
     */
    public StatsInfo getStatsInfo() {
        JSONObject attrs = new JSONObject();
        try {
            attrs.put("streams", new JSONArray().put(new JSONObject()
                    .put("type", stream instanceof ILocalStream ? "upload" : "download").put("hw", 0).put("fps", 0).put("r", "0*0")));
        } catch (JSONException e) {
            return null;
        }
        return new StatsInfo(attrs);
    }

    void setAudioStreamRole(AudioStreamRole role) {
        audioStreamRole = role;
    }

    // The engine's observer calls, handed to the client's executor.

    public void onSetSuccess() {
        client.executor.execute(ChannelNoArgRunnable.create(this));
    }

    public void onCreateFailure(String error) {
        client.executor.execute(ChannelStringRunnable.create(this, error));
    }

    public void onSetFailure(String error) {
        client.executor.execute(ChannelStringActionRunnable.create(this, error));
    }

    public void onIceConnectionChange(PeerConnection.IceConnectionState state) {
        client.executor.execute(ChannelIceStateRunnable.create(this, state));
    }

    public void onIceCandidate(Long id, IceCandidate candidate) {
        client.executor.execute(ChannelIceCandidateRunnable.create(this, id, candidate));
    }

    public void onAddStream(MediaStream mediaStream) {
        client.executor.execute(ChannelMediaStreamRunnable.create(this, mediaStream));
    }

    public void onRenegotiationNeeded() {
        client.executor.execute(ChannelNoArgActionRunnable.create(this));
    }

    // Their handling, on the client's executor.

    void handleSetSuccess() {
        OwtLog.i(TAG, "description set: " + key);
    }

    void handleCreateFailure(String error) {
        client.onConnectionFailed(this, "create description failed: " + error);
    }

    void handleSetFailure(String error) {
        client.onConnectionFailed(this, "set description failed: " + error);
    }

    void handleIceConnectionChange(PeerConnection.IceConnectionState state) {
        iceConnectionState = state;
        OwtLog.i(TAG, "ice " + state + ": " + key);
        if (state == PeerConnection.IceConnectionState.FAILED) {
            client.onConnectionFailed(this, "ice failed");
        } else if (state == PeerConnection.IceConnectionState.CLOSED) {
            client.removeConnection(this);
        }
    }

    /** Sends a gathered candidate to the server for this connection's publication or subscription. */
    void handleIceCandidate(Long id, IceCandidate candidate) {
        JSONObject msg = new JSONObject();
        try {
            msg.put("id", signalingChannelId).put("signaling", new JSONObject().put("type", "candidate")
                    .put("candidate", new JSONObject().put("sdpMid", candidate.sdpMid)
                            .put("sdpMLineIndex", candidate.sdpMLineIndex).put("candidate", candidate.sdp)));
        } catch (JSONException e) {
            return;
        }
        OwtLog.i(TAG, "candidate " + id + ": " + key);
        client.emit("soac", msg, null);
    }

    /** The remote media stream of a subscription reached its stream. */
    void handleAddStream(MediaStream mediaStream) {
        if (stream instanceof ConferenceStream) {
            ((ConferenceStream) stream).setMediaStream(mediaStream);
        }
    }

    void handleRenegotiationNeeded() {
        OwtLog.i(TAG, "renegotiation needed: " + key);
    }
}
