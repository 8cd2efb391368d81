package org.webrtc.mozi;

/** Gray switches of the media engine, set by the client configuration. */
public class WebrtcGrayConfig {
    public static boolean sVideoEncoderBitrateChipAdjust = false;
    public static boolean sFallbackFramerateBitrateAdjuster = false;
}
