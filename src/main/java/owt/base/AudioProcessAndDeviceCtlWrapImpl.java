/*
 * Combines one device controller and one processing controller behind a single interface.
 * Recording, playback, mute, tone, gain, device-option and logging calls go to the
 * IAudioDeviceCtl. The enable toggles and the client audio config go to the IAudioProcessCtl.
 * Arguments and return values pass through unchanged, so reference counting and task scheduling
 * come from whichever implementations were supplied.
 */
package owt.base;

import owt.base.api.IAudioDeviceCtl;
import owt.base.api.IAudioProcessAndDeviceCtlWrap;
import owt.base.api.IAudioProcessCtl;

public class AudioProcessAndDeviceCtlWrapImpl implements IAudioProcessAndDeviceCtlWrap {

    /**
     * Both references must be non-null before their methods are used; the constructor stores them
     * without checks, so a null surfaces as a NullPointerException at the first forwarded call.
     */
    private IAudioDeviceCtl mAudioDeviceCtl;
    private IAudioProcessCtl mAudioProcessCtl;

    public AudioProcessAndDeviceCtlWrapImpl(IAudioDeviceCtl audioDeviceCtl, IAudioProcessCtl audioProcessCtl) {
        this.mAudioDeviceCtl = audioDeviceCtl;
        this.mAudioProcessCtl = audioProcessCtl;
    }

    @Override
    public void startRecording() {
        mAudioDeviceCtl.startRecording();
    }

    @Override
    public void stopRecording() {
        mAudioDeviceCtl.stopRecording();
    }

    @Override
    public void startPlaying() {
        mAudioDeviceCtl.startPlaying();
    }

    @Override
    public void stopPlaying() {
        mAudioDeviceCtl.stopPlaying();
    }

    /**
     * Releases only the device controller; the processing controller has no release step here.
     */
    @Override
    public void release() {
        mAudioDeviceCtl.release();
    }

    @Override
    public void muteRecordedData(boolean mute) {
        mAudioDeviceCtl.muteRecordedData(mute);
    }

    /**
     * The two-argument form keeps the caller's sync choice, while the one-argument form leaves the
     * default to the device controller.
     */
    @Override
    public void muteRecordedData(boolean mute, boolean sync) {
        mAudioDeviceCtl.muteRecordedData(mute, sync);
    }

    @Override
    public int playTone(int tone) {
        return mAudioDeviceCtl.playTone(tone);
    }

    @Override
    public int setStreamVolumeGain(int volume, float gain) {
        return mAudioDeviceCtl.setStreamVolumeGain(volume, gain);
    }

    /**
     * The three flags and the string are forwarded in the same positional order to the device
     * controller's initAudioOptions.
     */
    @Override
    public void initAudioOptions(boolean isRecordingEnabled, boolean isPlayingEnabled, boolean isUseStereo, String athTag) {
        mAudioDeviceCtl.initAudioOptions(isRecordingEnabled, isPlayingEnabled, isUseStereo, athTag);
    }

    @Override
    public int switchAudioDeviceOption(int index) {
        return mAudioDeviceCtl.switchAudioDeviceOption(index);
    }

    @Override
    public int getAudioDeviceOptionIndex() {
        return mAudioDeviceCtl.getAudioDeviceOptionIndex();
    }

    @Override
    public int getAudioDeviceOptionSize() {
        return mAudioDeviceCtl.getAudioDeviceOptionSize();
    }

    @Override
    public void logAudioState(String tag) {
        mAudioDeviceCtl.logAudioState(tag);
    }

    @Override
    public void resetAudioRecordingOrPlaying(boolean isRecording, boolean isPlaying) {
        mAudioDeviceCtl.resetAudioRecordingOrPlaying(isRecording, isPlaying);
    }

    /**
     * mcuIp and sync are passed through; how sync is honoured depends on the supplied
     * IAudioProcessCtl.
     */
    @Override
    public void enableLighting(boolean enable, String mcuIp, boolean sync) {
        mAudioProcessCtl.enableLighting(enable, mcuIp, sync);
    }

    @Override
    public void enableNoiseSuppression(boolean enable, boolean sync) {
        mAudioProcessCtl.enableNoiseSuppression(enable, sync);
    }

    @Override
    public void enableAutoGainControl(boolean enable, boolean sync) {
        mAudioProcessCtl.enableAutoGainControl(enable, sync);
    }

    @Override
    public void enableEchoCancellation(boolean enable, boolean sync) {
        mAudioProcessCtl.enableEchoCancellation(enable, sync);
    }

    @Override
    public void enableHowlingDetection(boolean enable, boolean sync) {
        mAudioProcessCtl.enableHowlingDetection(enable, sync);
    }

    @Override
    public void enableEhanceNoiseSuppression(boolean enable, boolean sync) {
        mAudioProcessCtl.enableEhanceNoiseSuppression(enable, sync);
    }

    @Override
    public void enableMusicMode(boolean enable, boolean sync) {
        mAudioProcessCtl.enableMusicMode(enable, sync);
    }

    @Override
    public void enableVadReport(boolean enable, boolean sync) {
        mAudioProcessCtl.enableVadReport(enable, sync);
    }

    @Override
    public void enableRenderIntelligibility(boolean enable, boolean sync) {
        mAudioProcessCtl.enableRenderIntelligibility(enable, sync);
    }

    @Override
    public void updateClientAudioConfig(String clientAudioConfig, boolean sync) {
        mAudioProcessCtl.updateClientAudioConfig(clientAudioConfig, sync);
    }
}
