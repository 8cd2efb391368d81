/*
 * Calls that the remote side makes back to the host. Boolean and string config lookups serve
 * OwtClientConfigIPCWrap and OwtSessionConfigIPCWrap when a key is not cached locally. The
 * remaining calls report conference events: joined participants, received messages, added streams,
 * and server disconnection or reconnection.
 */
package owt.conference.ipc.interfaces;

import org.webrtc.mozi.McsEvent;

import owt.base.McsCode;
import owt.base.OwtClientConfig;
import owt.base.OwtSessionConfig;
import owt.base.Stream;
import owt.base.ipc.OneWay;
import owt.base.ipc.Serialize;
import owt.conference.api.IParticipant;
import owt.conference.api.IRemoteStream;

import unnamed.RemoteStreamSettings;

public interface OwtClientHost {
    boolean getOwtClientConfigProperty(final OwtClientConfig.GrayKey grayKey);

    String getOwtClientConfigPropertyString(final OwtClientConfig.GrayKey grayKey);

    boolean getOwtSessionConfigProperty(final OwtSessionConfig.GrayKey grayKey);

    String getOwtSessionConfigPropertyString(final OwtSessionConfig.GrayKey grayKey);

    void onParticipantJoined(IParticipant participant, String selfId);

    void onMessageReceived(String messageType, String message, String s);

    void onStreamAdded(IRemoteStream remoteStream, String selfId, String remoteStreamId, String threadName,
                       Stream.StreamSourceInfo streamSourceInfo, RemoteStreamSettings.VideoSubscriptionConfig videoSubscriptionConfig);

    void onServerDisconnected(McsCode mcsCode);

    void onServerReconnecting();

    @OneWay
    void onMcsEvent(@Serialize McsEvent mcsEvent);
}
