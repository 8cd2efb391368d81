package org.webrtc.mozi;

public class MediaStream {
}
