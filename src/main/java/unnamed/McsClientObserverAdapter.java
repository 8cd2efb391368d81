/*
 * Implements McsClientObserver with an empty body for each callback shown, so a subclass overrides
 * only the events it needs, from MCS events and signal loss to participants and streams, and
 * ignores the rest.
 */
package unnamed;

import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;
import com.alibaba.android.mozisdk.mozi.client.MoziRemoteStream;

import org.webrtc.mozi.McsEvent;

public class McsClientObserverAdapter implements McsClientInterface.McsClientObserver {
    @Override
    public void onMcsEvent(McsEvent event) {

    }

    @Override
    public void onSignalDisconnected(int signalCode) {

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
}
