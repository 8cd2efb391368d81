// Stand-in for the WebRTC camera enumerator (camera device).
package org.webrtc.mozi;

public interface CameraEnumerator {
    String[] getDeviceNames();

    boolean isFrontFacing(String deviceName);
}
