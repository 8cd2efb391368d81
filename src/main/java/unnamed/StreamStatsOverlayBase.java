package unnamed;

import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;
import com.alibaba.android.mozisdk.mozi.client.McsStream;
import com.alibaba.android.mozisdk.mozi.client.MoziRemoteStream;
import com.alibaba.android.mozisdk.mozi.client.render.McsRender;

import org.webrtc.mozi.McsEvent;

/**
 * The base of the stats overlays shown over a stream's render: it keeps the stream shown (its id is what the
 * client's quality events are matched to) and, while the stream is shown, hands the client's events to onMcsEvent.
 * The render reports the frames through the monitor calls.
 */
public abstract class StreamStatsOverlayBase implements McsRender.VideoMonitorListener {

    protected volatile String streamId;
    protected volatile McsStream stream;
    private McsClientInterface client;

    private final McsClientInterface.McsClientObserver eventForwarder = new McsClientInterface.McsClientObserver() {
        @Override
        public void onMcsEvent(McsEvent event) {
            StreamStatsOverlayBase.this.onMcsEvent(event);
        }

        @Override
        public void onParticipantJoin(RemoteParticipant participant) {
        }

        @Override
        public void onParticipantLeave(RemoteParticipant participant) {
        }

        @Override
        public void onStreamAdded(MoziRemoteStream stream) {
        }

        @Override
        public void onStreamRemoved(MoziRemoteStream stream) {
        }

        @Override
        public void onSignalDisconnected(int reason) {
        }
    };

    /** The stream is shown: the overlay follows it and the client's events. */
    public void onStreamStarted(McsClientInterface mci, McsStream stream) {
        this.stream = stream;
        this.streamId = stream == null ? null : stream.getStreamId();
        if (mci != null) {
            client = mci;
            mci.addObserver(eventForwarder);
        }
    }

    /** The stream is no longer shown. */
    public void onStreamStopped(McsClientInterface mci) {
        McsClientInterface observed = client;
        client = null;
        if (observed != null) {
            observed.removeObserver(eventForwarder);
        }
        stream = null;
        streamId = null;
    }

    @Override
    public void startMonitoring(McsStream mcsStream, McsRender.RenderType renderType) {
    }

    @Override
    public void stopMonitoring(McsStream mcsStream, McsRender.RenderType renderType) {
    }

    /** An event of the client the stream is on. */
    public void onMcsEvent(McsEvent event) {
    }
}
