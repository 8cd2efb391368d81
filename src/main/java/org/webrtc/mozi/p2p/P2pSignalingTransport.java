package org.webrtc.mozi.p2p;

/** Carries a point-to-point call's signalling: sends its signals and hands the ones received to its observers. */
public interface P2pSignalingTransport {
    void addObserver(P2pSignalingTransportObserver observer);

    void sendSignaling(P2pSignaling signaling, Callback callback);

    /** Told each signal the transport receives. */
    interface P2pSignalingTransportObserver {
        void onReceiveSignaling(P2pSignaling signaling);
    }
}
