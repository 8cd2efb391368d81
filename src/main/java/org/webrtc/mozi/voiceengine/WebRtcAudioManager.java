package org.webrtc.mozi.voiceengine;

/** Audio settings of the media engine. Stand-in: the choices are kept; no native audio runs. */
public class WebRtcAudioManager {
    private static volatile boolean sBlacklistDeviceForOpenSLESUsage;

    public static void setBlacklistDeviceForOpenSLESUsage(boolean enable) {
        sBlacklistDeviceForOpenSLESUsage = enable;
    }

    public static boolean isBlacklistDeviceForOpenSLESUsage() {
        return sBlacklistDeviceForOpenSLESUsage;
    }
}
