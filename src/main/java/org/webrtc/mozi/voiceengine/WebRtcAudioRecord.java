package org.webrtc.mozi.voiceengine;

import java.nio.ByteBuffer;

/**
 * The engine's audio recorder. When a delegate is set, the engine records through it instead of
 * its own AudioRecord (the app then feeds the samples).
 */
public class WebRtcAudioRecord {

    public enum AudioRecordStartErrorCode {
        AUDIO_RECORD_START_EXCEPTION,
        AUDIO_RECORD_START_STATE_MISMATCH
    }

    public interface IAudioRecordDelegate {
        int initRecording(int sampleRate, int channels, int bufferSize);

        boolean startRecording();

        int read(ByteBuffer byteBuffer, int bytes);

        boolean stopRecording();

        void release();
    }

    private static volatile IAudioRecordDelegate sDelegate;

    public static void setAudioRecordDelegate(IAudioRecordDelegate delegate) {
        sDelegate = delegate;
    }

    public static IAudioRecordDelegate getAudioRecordDelegate() {
        return sDelegate;
    }
}
