/*
 * Wraps one remote participant, reporting its ids and holding the streams it publishes in a
 * BaseStreamProvider that is also returned as its StreamProvider. publishStream hands each add to
 * the main thread, and StopPublishTask removes streams from the same provider.
 */
package unnamed;

import com.alibaba.android.mozisdk.mozi.client.MoziRemoteStream;
import com.alibaba.android.mozisdk.mozi.client.RtcParticipant;
import com.alibaba.android.mozisdk.mozi.client.stream.StreamProvider;
import com.alibaba.android.mozisdk.utils.DDLog;

import owt.conference.api.IParticipant;

/**
 * 远端麦位参与者。
 */
public final class RemoteParticipant implements RtcParticipant {
    private IParticipant participant;
    /**
     * 流提供者
     */
    public BaseStreamProvider<MoziRemoteStream> streams;
    /**
     * 是否进行了发布
     */
    private boolean published;

    public RemoteParticipant(IParticipant iParticipant) {
        this.streams = new BaseStreamProvider<>();
        this.participant = iParticipant;
        this.published = false;
    }

    public final String getParticipantId() {
        // Without a wrapped participant, both ids come back as an empty string instead of
        // throwing.
        if (this.participant == null) {
            return "";
        }
        return this.participant.getId();
    }

    public final String getUid() {
        if (this.participant == null) {
            return "";
        }
        // The feature switch picks the reported identity: the user id when on, otherwise the same
        // participant id that getParticipantId returns.
        if (ConfFeatureSwitches.isUserIdEnabled()) {
            return this.participant.getUserId();
        }
        return this.participant.getId();
    }

    /**
     * 该麦上参与者开始进行媒体发布。
     */
    public final void publishStream(final MoziRemoteStream moziRemoteStream) {
        if (moziRemoteStream == null) {
            return;
        }
        DDLog.d("MoziParticipant", "remote participant start publish " + this.getUid());
        // The add runs later on the main thread, so the stream is not yet in streams when this
        // method returns.
        MainHandler5.post(new Runnable() {
            public final void run() {
                DDLog.d("MoziParticipant", "remote participant start publish " + RemoteParticipant.this.getUid() + ", on main thread");
                RemoteParticipant.this.streams.addStream(moziRemoteStream);
            }
        });
    }

    public final StreamProvider getStreamProvider() {
        return this.streams;
    }
}
