/*
 * Captures other apps' audio playback through a MediaProjection on a dedicated thread and pushes
 * the 16-bit PCM into an external WebRTC audio source. The thread builds an AudioRecord limited to
 * media, game and unknown usages, switches the device audio mode to normal, and reports start
 * success or failure through a DDCallback. It then reads full buffers until its running flag
 * clears or a fatal read error occurs. On leaving the loop it restores the saved audio mode, stops
 * and releases the AudioRecord and the external source, and stops the projections. stopRecording
 * only clears that flag, so teardown finishes on the thread itself after its current read returns;
 * below API 29 the thread reports failure at once.
 */
package com.alibaba.android.mozisdk.mozi.client.screencast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.AudioRecord;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.util.Log;

import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.nio.ByteBuffer;

import org.webrtc.mozi.ScreenCapturerAndroid;
import org.webrtc.mozi.audio.ExternalAudioSource;
import org.webrtc.mozi.voiceengine.WebRtcAudioRecord;
import org.webrtc.mozi.voiceengine.WebRtcAudioUtils;

import owt.base.AudioDeviceCtl;

import unnamed.AudioModeSetter;
import unnamed.ConfModule;
import unnamed.CallbackUtils3;
import unnamed.ErrorInfo;

public class ScreenCastAudioRecord extends ConfModule {
    private static final String TAG = "ScreencastAudioRecord";
    private static ErrorCallback errorCallback;
    /**
     * Thread currently capturing, or null; stopRecording nulls it, so a second call only logs and
     * returns.
     */
    AudioRecordThread2 recordThread = null;
    private AudioManager audioManager;
    private Context context;
    /**
     * Audio mode in effect before capture forced MODE_NORMAL; MODE_INVALID means nothing is
     * waiting to be restored. The capture thread writes it and reads it back in restoreAudioMode.
     */
    private int savedAudioMode = AudioManager.MODE_INVALID;

    public ScreenCastAudioRecord(Context context) {
        this.context = context;
        audioManager = (AudioManager) (context.getSystemService(Context.AUDIO_SERVICE));
    }

    /**
     * Only signals the thread and drops the reference without waiting, so the AudioRecord and
     * projection can still be live for a moment after this returns.
     */
    public final void stopRecording() {
        DDLog.info(TAG, "ScreencastAudioRecord stopRecording");
        if (recordThread == null) {
            DDLog.info(TAG, "ScreencastAudioRecord stopRecording do nothing");
            return;
        }
        recordThread.stopThread();
        recordThread = null;
    }

    @Override
    public final void start() {
        super.start();
        // Any capture left from an earlier run is told to stop whenever the module starts.
        stopRecording();
    }

    public enum AudioRecordStartErrorCode {
        AUDIO_RECORD_START_EXCEPTION,
        AUDIO_RECORD_START_STATE_MISMATCH,
    }

    public interface ErrorCallback {
        void onInitError(final String errType);

        void onStartError(WebRtcAudioRecord.AudioRecordStartErrorCode errorCode, final String errMessage);

        void onError(final String error);
    }

    /**
     * Owns one capture session: it creates the AudioRecord from a supplied projection or a
     * permission intent, runs the read loop, and frees everything before run returns. A Java
     * thread starts only once, so each new session needs a new instance.
     */
    final class AudioRecordThread2 extends Thread {
        ScreenCapturerAndroid.MediaProjectionStopInterceptor stopInterceptor;
        /**
         * Volatile because stopThread writes it from another thread while the read loop polls it.
         */
        private volatile boolean running = true;
        private AudioRecord audioRecord = null;
        private int sampleRate;
        private int channelCount;
        MediaProjection mediaProjection;
        /**
         * Projection this thread made from the intent itself; stopProjections stops it on both the
         * success and the failure paths, unlike the supplied mediaProjection.
         */
        private MediaProjection createdProjection;
        private Intent intent;
        private DDCallback callback;
        /**
         * Destination of the captured PCM: its byte buffer is the read target, and its buffer size
         * sets a floor on the AudioRecord buffer.
         */
        private ExternalAudioSource externalAudioSource;

        public AudioRecordThread2(String name, Intent intent, MediaProjection mediaProjection, DDCallback callback) {
            super(name);
            this.intent = intent;
            this.mediaProjection = mediaProjection;
            // Fixed capture format passed to createAudioRecord: 44100 Hz, one channel.
            sampleRate = 44100;
            channelCount = 1;
            this.callback = callback;

        }

        /**
         * Returns 1 on success, -1 when context is null or neither a projection nor an intent is
         * given, -2 when the builder throws and -3 when the record is not initialized. The -2 and
         * -3 paths release the external source and the record before returning; -1 has created
         * nothing.
         */
        private int createAudioRecord(Context context, Intent intent, MediaProjection projection, int sampleRate, int channelCount) {
            if (context == null || (projection == null && intent == null)) {
                return -1;
            }

            // Without a supplied projection, one is made from the permission result intent,
            // treated as granted via RESULT_OK, and kept in createdProjection so it is stopped
            // later.
            if (projection == null) {
                MediaProjectionManager projectionManager =
                        (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                Intent intentCopy = new Intent();
                intentCopy.putExtras(intent);
                createdProjection = com.alibaba.wireless.security.aopsdk.replace.android.media.projection.MediaProjectionManager.getMediaProjection(
                        projectionManager, Activity.RESULT_OK, intent);
                projection = createdProjection;
            }

            // Any channelCount other than 1 is captured as stereo.
            int channel = channelCount == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
            // Only playback tagged with one of these three usages is captured; streams with other
            // usages are not recorded.
            AudioPlaybackCaptureConfiguration config = new AudioPlaybackCaptureConfiguration.Builder(projection).
                    addMatchingUsage(AudioAttributes.USAGE_MEDIA).
                    addMatchingUsage(AudioAttributes.USAGE_UNKNOWN).
                    addMatchingUsage(AudioAttributes.USAGE_GAME).
                    build();
            // Audio initialization.

            AudioFormat audioFormat = new AudioFormat.Builder().setEncoding(AudioFormat.ENCODING_PCM_16BIT).
                    setSampleRate(sampleRate).setChannelMask(channel).build();
            // Doubling the platform minimum gives headroom, and the larger of this and the
            // external source's size wins: a minimum of 3528 bytes doubles to 7056, and an
            // external size of 8820 would raise the buffer to 8820.
            int minBufferSize = 2 * AudioRecord.getMinBufferSize(sampleRate, channel, AudioFormat.ENCODING_PCM_16BIT);
            // The external source exists before the AudioRecord, so every later failure path has
            // to free it as well; releaseAudioResources does both.
            externalAudioSource = AudioDeviceCtl.createExternalAudioSource(sampleRate, channelCount);
            int externalAudioSourceBufferSize = externalAudioSource.getBufferSize();
            DDLog.info(TAG, "ScreencastAudioRecord minBufferSize: "
                    + minBufferSize + " externalAudioSourceBufferSize:" + externalAudioSourceBufferSize);
            int bufferSize = Math.max(minBufferSize, externalAudioSourceBufferSize);
            try {
                audioRecord = new AudioRecord.Builder().setAudioFormat(audioFormat).setBufferSizeInBytes(bufferSize).setAudioPlaybackCaptureConfig(config).build();
            } catch (Exception e) {
                DDLog.error(TAG, "ScreencastAudioRecord AudioRecord build Exception:" + Log.getStackTraceString(e));
                final String errorMessage = "AudioRecord ctor error: " + e.getMessage();
                DDLog.error(TAG, "ScreencastAudioRecord Init recording error: " + errorMessage);
                WebRtcAudioUtils.logAudioState(TAG);
                releaseAudioResources();
                return -2;
            }
            // A builder that does not throw can still return a record that is not initialized;
            // this check turns that into -3.
            if (audioRecord == null || audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                final String errorMessage = "Failed to create a new AudioRecord instance";
                DDLog.error(TAG, "ScreencastAudioRecord Init recording error: " + errorMessage);
                WebRtcAudioUtils.logAudioState(TAG);
                releaseAudioResources();
                return -3;
            }
            DDLog.info(TAG, "ScreencastAudioRecord AudioRecord: "
                    + "session ID: " + audioRecord.getAudioSessionId() + ", "
                    + "channels: " + audioRecord.getChannelCount() + ", "
                    + "sample rate: " + audioRecord.getSampleRate());
            if (WebRtcAudioUtils.runningOnMarshmallowOrHigher()) {
                DDLog.info(TAG, "ScreencastAudioRecord AudioRecord: "
                        + "buffer size in frames: " + audioRecord.getBufferSizeInFrames());
            }
            return 1;
        }

        /**
         * Returns false on an IllegalStateException or when the record is not in the recording
         * state afterwards; it releases nothing and leaves cleanup to run.
         */
        private boolean startAudioRecord() {
            // Start recording.
            try {
                com.alibaba.wireless.security.aopsdk.replace.android.media.AudioRecord.startRecording(audioRecord);
            } catch (IllegalStateException e) {
                final String message = "AudioRecord.startRecording failed: " + e.getMessage();
                WebRtcAudioRecord.AudioRecordStartErrorCode errorCode = WebRtcAudioRecord.AudioRecordStartErrorCode.AUDIO_RECORD_START_EXCEPTION;
                DDLog.error(TAG, "ScreencastAudioRecord Start recording error: "
                        + errorCode + ". " + message);
                WebRtcAudioUtils.logAudioState(TAG);
                return false;
            }
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                final String message = "AudioRecord.startRecording failed - incorrect state :"
                        + audioRecord.getRecordingState();
                WebRtcAudioRecord.AudioRecordStartErrorCode errorCode = WebRtcAudioRecord.AudioRecordStartErrorCode.AUDIO_RECORD_START_STATE_MISMATCH;
                DDLog.error(TAG, "ScreencastAudioRecord Start recording error: "
                        + errorCode + ". " + message);
                WebRtcAudioUtils.logAudioState(TAG);
                return false;
            }
            return true;
        }

        /**
         * Each resource is nulled once released, so a repeated call does nothing more.
         */
        private void releaseAudioResources() {
            DDLog.info(TAG, "ScreencastAudioRecord releaseAudioResources");
            if (audioRecord != null) {
                DDLog.debug(TAG, "ScreencastAudioRecord audioRecord.release start");
                long start = SystemClock.elapsedRealtime();
                audioRecord.release();
                long end = SystemClock.elapsedRealtime();
                DDLog.debug(TAG, "ScreencastAudioRecord audioRecord.release:" + (end - start));
                audioRecord = null;
            }
            if (externalAudioSource != null) {
                AudioDeviceCtl.releaseExternalAudioSource(externalAudioSource);
                externalAudioSource = null;
            }
        }

        @Override
        public final void run() {
            // Urgent audio priority lets this thread be scheduled ahead of ordinary threads while
            // it drains the record buffer.
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
            DDLog.info(TAG, "ScreencastAudioRecord AudioRecordThread" + WebRtcAudioUtils.getThreadInfo());
            // Stays -100 below API 29, so older devices take the failure path.
            int initResult = -100;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                initResult = createAudioRecord(context, intent, mediaProjection, sampleRate, channelCount);
            }
            if (initResult >= 0) {
                // The current mode is saved before MODE_NORMAL is forced, so restoreAudioMode can
                // put it back on each exit from here on.
                savedAudioMode = AudioModeSetter.getMode(audioManager);
                DDLog.debug(TAG, "ScreencastAudioRecord startRecording getMode:" + savedAudioMode);
                AudioModeSetter.setMode(audioManager, AudioManager.MODE_NORMAL, false);
            } else {
                stopProjections(false);
                // The error text carries the code from createAudioRecord, for example -100 below
                // API 29 or -3 for a record that is not initialized.
                CallbackUtils3.onFail(callback, ErrorInfo.create(new String[]{"startScreenCastAudio init fail:" + initResult}));
                return;
            }

            if (startAudioRecord()) {
                // Audio recording has started and the client is now able to start
                // streaming and intercepting the PCM audio frames.
                CallbackUtils3.onSuccess(callback, (Object) null);

                if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                    throw new AssertionError("Expected condition to be true");
                }

                System.nanoTime();
                ByteBuffer byteBuffer = externalAudioSource.getByteBuffer();
                int byteBufferSize = byteBuffer.capacity();
                // Each pass blocks in read until a full buffer arrives or an error comes back, so
                // stopThread takes effect only after the current read completes.
                while (running) {
                    int bytesRead = audioRecord.read(byteBuffer, byteBufferSize);
                    // Only full buffers are forwarded: with a capacity of 1764 bytes, a read of
                    // 1764 goes to onDataIsRecorded, while a read of 1000 is logged and the buffer
                    // is filled again.
                    if (bytesRead == byteBufferSize) {
                        if (!running) {
                            break;
                        }
                        // While enabled is false the frames are still read but dropped, which
                        // keeps the record drained without feeding the source.
                        if (!running || !enabled) {
                            continue;
                        }
                        externalAudioSource.onDataIsRecorded(bytesRead);
                    } else {
                        // Short or error reads are logged. Only ERROR_INVALID_OPERATION and
                        // ERROR_DEAD_OBJECT end the loop; any other result is read again.
                        String errorMessage = "AudioRecord.read failed: " + bytesRead;
                        DDLog.error(TAG, "ScreencastAudioRecord " + errorMessage);
                        //出现-6时同样结束循环
                        if (bytesRead == AudioRecord.ERROR_INVALID_OPERATION
                                || bytesRead == AudioRecord.ERROR_DEAD_OBJECT) {
                            running = false;
                            errorMessage = "Run-time recording error: " + errorMessage;
                            DDLog.error(TAG, "ScreencastAudioRecord " + errorMessage);
                            WebRtcAudioUtils.logAudioState(TAG);
                        }
                    }
                }
                // Teardown order: restore the audio mode, stop the record, release it and the
                // external source, then stop projections with true so a supplied projection is
                // stopped too unless the interceptor takes it.
                restoreAudioMode();
                try {
                    if (audioRecord != null) {
                        DDLog.debug(TAG, "ScreencastAudioRecord audioRecord.stop start");
                        long start = SystemClock.elapsedRealtime();
                        audioRecord.stop();
                        long end = SystemClock.elapsedRealtime();
                        DDLog.debug(TAG, "ScreencastAudioRecord audioRecord.stop:" + (end - start));
                    }
                } catch (IllegalStateException e) {
                    // A failed stop is only logged, so release and projection teardown still run.
                    DDLog.error(TAG, "ScreencastAudioRecord AudioRecord.stop failed: " + e.getMessage());
                }
                releaseAudioResources();
                stopProjections(true);
            } else {
                // The audio mode was already switched before startAudioRecord ran, so it is
                // restored here, and the failure is reported only after cleanup.
                restoreAudioMode();
                releaseAudioResources();
                stopProjections(false);
                CallbackUtils3.onFail(callback, ErrorInfo.create(new String[]{"startScreenCastAudio startRecording fail"}));
            }
        }

        /**
         * A failed start passes false: a caller-supplied projection belongs to the running video
         * capture, so it is only let go here and the video capture stops it.
         */
        private void stopProjections(boolean stopSupplied) {
            if (createdProjection != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    createdProjection.stop();
                }
                createdProjection = null;
            }
            if (!stopSupplied) {
                mediaProjection = null;
            }
            // With stopSupplied true, a non-null interceptor is asked first; a true answer means
            // it handles the projection, so stop() is skipped. Either way the reference is
            // cleared.
            if (mediaProjection != null) {
                boolean shouldStop = false;
                if (stopInterceptor != null) {
                    shouldStop = stopInterceptor.onMediaProjectionNeedStop(mediaProjection);
                }
                if (!shouldStop && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        mediaProjection.stop();
                    } catch (Exception e) {
                        DDLog.warn(TAG, "mediaProjection stop error:" + Log.getStackTraceString(e));
                    }
                }
                mediaProjection = null;
            }
        }

        private void restoreAudioMode() {
            DDLog.debug(TAG, "ScreencastAudioRecord stopRecording setMode:" + savedAudioMode);
            // Resetting to MODE_INVALID turns a second call into a no-op, so each saved mode is
            // restored at most once.
            if (savedAudioMode != AudioManager.MODE_INVALID) {
                AudioModeSetter.setMode(audioManager, savedAudioMode);
                savedAudioMode = AudioManager.MODE_INVALID;
            }
        }

        /**
         * Clears the flag and returns without joining; run finishes its current read and does the
         * teardown itself.
         */
        public final void stopThread() {
            DDLog.info(TAG, "ScreencastAudioRecord stopThread");
            running = false;
        }

    }
}
