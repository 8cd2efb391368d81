package org.webrtc.mozi;

public class IceCandidate {
}
