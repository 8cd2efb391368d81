package org.webrtc.mozi;

/**
 * Configuration handed to the native media engine. Stand-in: the engine is not there, so the last
 * configurations are only kept.
 */
public class McsConfig {
    private static volatile String sClientAudioConfig;
    private static volatile String sAudioDeviceConfig;

    public void updateClientAudioConfig(String config) {
        sClientAudioConfig = config;
    }

    public void updateAudioDeviceConfig(String config) {
        sAudioDeviceConfig = config;
    }

    /** The client audio configuration last handed to the engine. */
    public static String getClientAudioConfig() {
        return sClientAudioConfig;
    }
}
