package org.webrtc.mozi;

import unnamed.SignalingChannel;

/** A signal transport as the media engine holds it. */
public final class SignalTransportAdapter {
    public final SignalingChannel transport;

    public SignalTransportAdapter(SignalingChannel transport) {
        this.transport = transport;
    }
}
