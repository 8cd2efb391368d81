/*
 * Runnable that removes one remote stream from a participant's stream provider, undoing the add
 * that RemoteParticipant.publishStream posts; it logs the participant's uid before removing.
 */
package unnamed;

import com.alibaba.android.mozisdk.mozi.client.MoziRemoteStream;
import com.alibaba.android.mozisdk.utils.DDLog;

/**
 * 从参与者的流列表中移除远端流。
 */
public final class StopPublishTask implements Runnable {
    private final RemoteParticipant participant;
    private final MoziRemoteStream stream;

    public StopPublishTask(RemoteParticipant remoteParticipant, MoziRemoteStream moziRemoteStream) {
        this.participant = remoteParticipant;
        this.stream = moziRemoteStream;
    }

    public final void run() {
        DDLog.d("MoziParticipant", "remote participant stop publish " + this.participant.getUid() + ", on main thread");
        this.participant.streams.removeStream(this.stream);
    }
}
