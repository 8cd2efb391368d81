package com.alibaba.android.mozisdk.conf;

/** How the local media start when a session is made or joined. */
public class ConfPreset {
    private boolean micOpen = true;
    private boolean cameraOpen = true;
    private boolean cameraFront = true;
    private boolean defaultPublishEnabled = true;
    private boolean videoTrackEnabled = true;
    private boolean applied;
    private AudioType audioType = AudioType.Speaker;

    public boolean isMicOpen() {
        return micOpen;
    }

    public void setMicOpen(boolean micOpen) {
        this.micOpen = micOpen;
    }

    public boolean isCameraOpen() {
        return cameraOpen;
    }

    public void setCameraOpen(boolean cameraOpen) {
        this.cameraOpen = cameraOpen;
    }

    public boolean isCameraFront() {
        return cameraFront;
    }

    public boolean isDefaultPublishEnabled() {
        return defaultPublishEnabled;
    }

    public boolean isVideoTrackEnabled() {
        return videoTrackEnabled;
    }

    public AudioType getAudioType() {
        return audioType;
    }

    public boolean isApplied() {
        return applied;
    }

    public void setApplied(boolean applied) {
        this.applied = applied;
    }
}
