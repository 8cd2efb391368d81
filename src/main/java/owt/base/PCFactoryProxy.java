package owt.base;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.webrtc.mozi.audio.ExternalAudioSource;

/**
 * The process-wide proxy of the engine's peer connection factory, through which the audio device
 * and audio processing are driven. The native engine is not here: the proxy keeps the state each
 * call sets (recording, playing, muted, the processing switches, the device option, volume gains,
 * tones played) so that the callers read back what they set; external audio sources are made here.
 */
public final class PCFactoryProxy {

    private static final PCFactoryProxy INSTANCE = new PCFactoryProxy();
    private static volatile Context sContext;

    /** The audio device options the engine offers; without a native engine only the default. */
    private static final int AUDIO_DEVICE_OPTIONS = 1;

    private boolean recording;
    private boolean playing;
    private boolean recordedDataMuted;
    private int audioDeviceOption;
    private int tonesPlayed;
    private final Map<String, Boolean> processing = new HashMap<>();
    private final Map<Integer, Float> volumeGains = new HashMap<>();

    private PCFactoryProxy() {
    }

    public static PCFactoryProxy instance() {
        return INSTANCE;
    }

    static void setContext(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }

    public synchronized void startRecording() {
        recording = true;
    }

    public synchronized void stopRecording() {
        recording = false;
    }

    public synchronized boolean isRecording() {
        return recording;
    }

    public synchronized void startPlaying() {
        playing = true;
    }

    public synchronized void stopPlaying() {
        playing = false;
    }

    public synchronized boolean isPlaying() {
        return playing;
    }

    public synchronized void muteRecordedData(boolean mute) {
        recordedDataMuted = mute;
    }

    public synchronized boolean isRecordedDataMuted() {
        return recordedDataMuted;
    }

    public synchronized void initAudioOptions(boolean startRecording, boolean startPlaying, boolean isMobile, String logPath) {
        recording = startRecording;
        playing = startPlaying;
    }

    public synchronized void resetAudioRecordingOrPlaying(boolean isRecording, boolean isPlaying) {
        if (isRecording) {
            recording = false;
        }
        if (isPlaying) {
            playing = false;
        }
    }

    /** Returns 0 on success, -1 for an index the engine does not offer. */
    public synchronized int switchAudioDeviceOption(int index) {
        if (index < 0 || index >= AUDIO_DEVICE_OPTIONS) {
            return -1;
        }
        audioDeviceOption = index;
        return 0;
    }

    public synchronized int getAudioDeviceOptionIndex() {
        return audioDeviceOption;
    }

    public int getAudioDeviceOptionSize() {
        return AUDIO_DEVICE_OPTIONS;
    }

    public synchronized int setStreamVolumeGain(int streamId, float gain) {
        if (gain < 0) {
            return -1;
        }
        volumeGains.put(streamId, gain);
        return 0;
    }

    public synchronized int playTone(int type) {
        if (type < 0) {
            return -1;
        }
        tonesPlayed++;
        return 0;
    }

    public synchronized int getTonesPlayed() {
        return tonesPlayed;
    }

    public ExternalAudioSource createExternalAudioSource(int bytesPerSample, int sampleRate, int numberOfChannels) {
        return new ExternalAudioSource(bytesPerSample, sampleRate, numberOfChannels);
    }

    public void releaseExternalAudioSource(ExternalAudioSource audioSource) {
        if (audioSource != null) {
            audioSource.release();
        }
    }

    public void enableLighting(boolean enable, String mcuIp) {
        setProcessing("lighting", enable);
    }

    public void enableNoiseSuppression(boolean enable) {
        setProcessing("ns", enable);
    }

    public void enableAutoGainControl(boolean enable) {
        setProcessing("agc", enable);
    }

    public void enableEchoCancellation(boolean enable) {
        setProcessing("aec", enable);
    }

    public void enableHowlingDetection(boolean enable) {
        setProcessing("howling", enable);
    }

    public void enableEhanceNoiseSuppression(boolean enable) {
        setProcessing("ens", enable);
    }

    public void enableMusicMode(boolean enable) {
        setProcessing("music", enable);
    }

    public void enableVadReport(boolean enable) {
        setProcessing("vad", enable);
    }

    public void enableRenderIntelligibility(boolean enable) {
        setProcessing("intelligibility", enable);
    }

    private synchronized void setProcessing(String name, boolean enable) {
        processing.put(name, enable);
    }

    public synchronized boolean isProcessingEnabled(String name) {
        Boolean enabled = processing.get(name);
        return enabled != null && enabled;
    }
}
