package org.webrtc.mozi.p2p;

/** The answer to a point-to-point signalling step. */
public interface Callback {
    void onSuccess();

    void onFailure(int code, String message);
}
