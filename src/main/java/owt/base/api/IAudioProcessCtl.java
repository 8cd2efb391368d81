/*
 * Contract for switching audio processing features on or off, including noise suppression, echo
 * cancellation, gain control, howling detection, music mode and voice activity reports, and for
 * updating client audio config from an attribute string.
 */
package owt.base.api;

public interface IAudioProcessCtl {

    void enableNoiseSuppression(boolean bMute, boolean enable);

    void enableEhanceNoiseSuppression(boolean enable, boolean enable2);

    void enableRenderIntelligibility(boolean enable, boolean enable2);

    void enableHowlingDetection(boolean enable, boolean enable2);

    void enableEchoCancellation(boolean enable, boolean enable2);

    void enableAutoGainControl(boolean enable, boolean enable2);

    void enableLighting(boolean enable, String soundEffect, boolean enable2);

    void enableMusicMode(boolean enable, boolean enable2);

    void updateClientAudioConfig(String attributes, boolean enable);

    void enableVadReport(boolean enable, boolean enable2);
}
