package org.webrtc.mozi;

import java.util.List;

/** A peer connection of the media engine. Stand-in: holds its states; no media flows. */
public class PeerConnection {
    public enum IceConnectionState {
        NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED
    }

    public enum SignalingState {
        STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED
    }

    public enum SdpSemantics {
        PLAN_B, UNIFIED_PLAN
    }

    public enum ContinualGatheringPolicy {
        GATHER_ONCE, GATHER_CONTINUALLY
    }

    public static class RTCConfiguration {
        public List<?> iceServers;
        public boolean enableDtlsSrtp;
        public ContinualGatheringPolicy continualGatheringPolicy;
        public SdpSemantics sdpSemantics;

        public RTCConfiguration(List<?> iceServers) {
            this.iceServers = iceServers;
        }
    }
}
