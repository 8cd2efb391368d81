package com.alibaba.android.mozisdk.mozi.session;

import com.alibaba.android.mozisdk.utils.DDCallback;

/** Mute and unmute of a session's media. */
public interface MediaControl {
    int getCameraOprationId();

    int toggleCamera(boolean open);

    int toggleCamera(boolean open, DDCallback callback);

    void toggleMic(boolean open);

    void setCameraDefaultFacing(boolean front);

    void switchCamera(boolean front, DDCallback callback);

    void setCameraOrientation(int orientation);

    void setBeautifyEnabled(boolean enabled);

    boolean isBeautifyEnabled();

    boolean isFacingFront();

    boolean isCameraOpen();

    boolean isMicOpen();

    int getLocalAudioVolume();
}
