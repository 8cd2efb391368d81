/*
 * Contract for controlling audio devices: starting and stopping recording and playback, muting
 * captured data, setting per-stream volume gain, playing tones and switching among indexed device
 * options. The int results are defined by implementations.
 */
package owt.base.api;

public interface IAudioDeviceCtl {
    void release();

    void initAudioOptions(boolean enableVoiceEffect, boolean flag2, boolean enableEarpiece, String attributes);

    void muteRecordedData(boolean bMute);

    void muteRecordedData(boolean bMute, boolean bForceDisableUpRsampler);

    int setStreamVolumeGain(int streamType, float gain);

    void logAudioState(String name);

    void resetAudioRecordingOrPlaying(boolean enablePlaying, boolean bForceDefaultVolCtl);

    int getAudioDeviceOptionSize();

    int getAudioDeviceOptionIndex();

    int switchAudioDeviceOption(int option);

    int playTone(int tone);

    void startRecording();

    void stopRecording();

    void startPlaying();

    void stopPlaying();

}
