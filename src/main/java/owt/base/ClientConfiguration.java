/*
 * Holds the peer connection settings. When none are given, it builds a default with no ICE
 * servers, DTLS-SRTP on and continual gathering, and it always forces Unified Plan semantics.
 */
package owt.base;

import java.util.LinkedList;

import org.webrtc.mozi.PeerConnection;

public abstract class ClientConfiguration {
    public final PeerConnection.RTCConfiguration rtcConfiguration;
    
    public ClientConfiguration(PeerConnection.RTCConfiguration rtcConfiguration) {
        if (rtcConfiguration == null) {
          rtcConfiguration =
              new PeerConnection.RTCConfiguration(new LinkedList<>());
          rtcConfiguration.enableDtlsSrtp = true;
          rtcConfiguration.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
        }
        rtcConfiguration.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;
        this.rtcConfiguration = rtcConfiguration;
    }
}
