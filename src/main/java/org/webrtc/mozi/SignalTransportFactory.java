package org.webrtc.mozi;

/** Makes the signal transports the media engine signals through. */
public interface SignalTransportFactory {
    SignalTransportAdapter createTransport();
}
