/*
 * Captures audio that other apps are playing, through a media projection, and feeds it into a
 * WebRTC external audio source on its own urgent-audio thread. run() builds the recorder with
 * init, can switch the audio mode to normal, starts recording and reports the result once to the
 * start callback. It then reads whole buffers until stopThread clears keepAlive or a fatal read
 * error occurs. Teardown restores the mode, stops and releases the recorder and source, and stops
 * the projections. Errors also go to a static error callback that all instances share, and enable
 * turns forwarding on or off without stopping the reads.
 */
package owt.base;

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
import android.os.SystemClock;
import android.util.Log;

import java.nio.ByteBuffer;

import org.webrtc.mozi.audio.ExternalAudioSource;
import org.webrtc.mozi.voiceengine.WebRtcAudioRecord;
import org.webrtc.mozi.voiceengine.WebRtcAudioUtils;

import owt.base.api.IAudioRecordThread;
import owt.base.log.OwtLog;

public class AudioRecordThread extends Thread implements IAudioRecordThread {

  /**
   * Also passed to the Thread constructor, so it names the capture thread.
   */
  private static final String TAG = "ScreenAudioRecordThread";

  private static final boolean DEBUG = false;

  /**
   * The platform minimum buffer is doubled, then raised to the external source's buffer size if
   * that is larger.
   */
  private static final int BUFFER_SIZE_FACTOR = 2;
  private static final int CALLBACK_BUFFER_SIZE_MS = 10;
  private static final int BITS_PER_SAMPLE = 16;
  /**
   * With 10 ms callbacks this evaluates to 1000 / 10 = 100.
   */
  private static final int BUFFERS_PER_SECOND = 1000 / CALLBACK_BUFFER_SIZE_MS;
  private static final int RECORDER_AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;

  /**
   * The projection the caller passed in, which may be null. init never writes this field, so a
   * projection built from the intent does not show up here.
   */
  private MediaProjection mediaProjection;

  /**
   * Set only when init builds a projection from the intent. stopProjectionFromIntent stops it on
   * every exit path of run once init has run.
   */
  private MediaProjection mediaProjectionFromIntent;

  /**
   * Asked at the end of run whether to stop the passed-in projection; a true answer leaves it
   * running.
   */
  private MediaProjectionStopInterceptor mediaProjectionStopInterceptor;

  /**
   * Cleared by stopThread from another thread or by a fatal read error, and read on each pass of
   * the read loop.
   */
  private volatile boolean keepAlive = true;
  /**
   * When false, buffers are still read, which keeps draining the recorder, but they are not handed
   * to the external source.
   */
  private volatile boolean enabled = true;
  private AudioRecord audioRecord = null;

  /**
   * The mode saved by setAudioMode. MODE_INVALID means there is nothing to restore, so
   * recoverAudioMode acts at most once per save.
   */
  private int audioModeWhenStart = AudioManager.MODE_INVALID;

  /**
   * Checked before the mode is switched at start and again before each restore.
   */
  private volatile boolean enableSetMode = true;

  /**
   * Created in init. Its direct buffer is the read target, and releaseAudioResources frees it.
   */
  private ExternalAudioSource externalAudioSource;

  /**
   * Static, so one callback serves every instance; each report reads it at the time it fires.
   */
  private static ErrorCallback errorCallback;

  private String mId;

  /**
   * Each startup path in run ends with one onSuccess or one onFail on this callback before any
   * reading begins.
   */
  private ActionCallback startCallback;

  private Context context;
  private Intent intentData;
  private int sampleRate;
  private int channels;
  private AudioManager audioManager;

  /**
   * One hook for each phase: recorder creation, recording start and runtime reads.
   */
  public static interface ErrorCallback {
    void onInitError(String errorMessage);

    void onStartError(WebRtcAudioRecord.AudioRecordStartErrorCode errorCode, String errorMessage);

    void onError(String errorMessage);
  }

  public static enum AudioRecordStartErrorCode {
    AUDIO_RECORD_START_EXCEPTION,
    AUDIO_RECORD_START_STATE_MISMATCH;
  }

  /**
   * Replaces the callback for all instances, including threads already running.
   */
  public static void setErrorCallback(ErrorCallback errorCallbackIn) {
    OwtLog.d(TAG, "ScreencastAudioRecord Set error callback");
    AudioRecordThread.errorCallback = errorCallbackIn;
  }
    
  /**
   * Only stores the arguments and looks up the audio service, so context must be non-null here.
   * Nothing is captured until the thread is started.
   */
  public AudioRecordThread(String id, Context context, Intent intent, MediaProjection mediaProjection, int sampleRate, int channels, ActionCallback startCallback) {
    super(TAG);
    this.mId = id;
    this.context = context;
    this.intentData = intent;
    this.mediaProjection = mediaProjection;
    this.sampleRate = sampleRate;
    this.channels = channels;
    this.startCallback = startCallback;
    audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
  }

  /**
   * Returns -1 when context is missing or both projection and intent are null, -2 when the builder
   * throws, -3 when the recorder is not initialized, and 1 on success. run calls it only on Q or
   * later, which the playback capture API needs.
   */
  private int init(Context context, Intent intent,
                   MediaProjection mediaProjection, int sampleRate, int channels) {
    if (context == null || (mediaProjection == null && intent == null)) {
      return -1;
    }

    // With no projection passed in, one is obtained from the intent as a RESULT_OK grant. Only the
    // local parameter and mediaProjectionFromIntent get it, so the field stays null.
    if (mediaProjection == null) {
      MediaProjectionManager mProjectionManager =
          (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
      Intent mediaProjectionIntent = new Intent();
      mediaProjectionIntent.putExtras(intent);
      mediaProjection = mediaProjectionFromIntent = com.alibaba.wireless.security.aopsdk.replace.android.media.projection.MediaProjectionManager.getMediaProjection(mProjectionManager, Activity.RESULT_OK, intent);
    }

    int channelConfig = channelCountToConfiguration(channels);

    // Only these three usages are captured; playback with any other usage is not recorded.
    AudioPlaybackCaptureConfiguration config =
        new AudioPlaybackCaptureConfiguration.Builder(mediaProjection)
            .addMatchingUsage(AudioAttributes.USAGE_MEDIA) // MediaApplications
            .addMatchingUsage(AudioAttributes.USAGE_UNKNOWN) // Unknown audio
            .addMatchingUsage(AudioAttributes.USAGE_GAME) // Game applications
            .build();

    AudioFormat audioFormat =
        new AudioFormat.Builder()
            .setEncoding(RECORDER_AUDIO_ENCODING) // The way to store audio data is 16-bit PCM
            .setSampleRate(sampleRate) // Audio sampling rate, in Hz
            .setChannelMask(
                channelConfig) // Mono or stereo input channel mask
            .build();

    // For example, a minimum of 3840 bytes is doubled to 7680; with an external buffer of 1920,
    // the 7680 is kept.
    int minBufferSize =
        AudioRecord.getMinBufferSize(
            sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT); // Minimum buffer

    minBufferSize =  BUFFER_SIZE_FACTOR * minBufferSize;

    // Created before the recorder so that its buffer size can set the floor for the recorder
    // buffer.
    externalAudioSource =
        AudioDeviceCtl.createExternalAudioSource(sampleRate, channels);
    int externalAudioSourceBufferSize = externalAudioSource.getBufferSize();

    OwtLog.d(TAG, "ScreencastAudioRecord minBufferSize: " + minBufferSize + " externalAudioSourceBufferSize:" + externalAudioSourceBufferSize);
    minBufferSize = Math.max(minBufferSize, externalAudioSourceBufferSize);
    try {
      audioRecord =
              new AudioRecord.Builder()
                      .setAudioFormat(audioFormat) // Set the selected media format
                      .setBufferSizeInBytes(minBufferSize) // Set buffer size
                      .setAudioPlaybackCaptureConfig(
                              config) // Set to the capture configuration of the specified MEDIA_PROJECTION
                      .build();
    } catch (Exception e) {
      OwtLog.e(TAG, "ScreencastAudioRecord AudioRecord build Exception:" + Log.getStackTraceString(e));
      reportWebRtcAudioRecordInitError("AudioRecord ctor error: " + e.getMessage());
      // Also frees the external source created above, so a failed init leaves neither object
      // allocated.
      releaseAudioResources();
      return -2;
    }

    // The builder can return a recorder that is not in STATE_INITIALIZED, so this is checked apart
    // from exceptions.
    if (audioRecord == null || audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
      reportWebRtcAudioRecordInitError("Failed to create a new AudioRecord instance");
      releaseAudioResources();
      return -3;
    }

    logMainParameters();
    logMainParametersExtended();
    return 1;
  }

  /**
   * Returns false if start throws or the state is not RECORDING afterwards. The caller then
   * restores the audio mode, releases what init created and fails the start callback.
   */
  private boolean startRecording() {
    try {
      com.alibaba.wireless.security.aopsdk.replace.android.media.AudioRecord.startRecording(audioRecord);
    } catch (IllegalStateException e) {
      reportWebRtcAudioRecordStartError(
          WebRtcAudioRecord.AudioRecordStartErrorCode.AUDIO_RECORD_START_EXCEPTION,
          "AudioRecord.startRecording failed: " + e.getMessage());
      return false;
    }
    // This catches starts that throw nothing yet do not enter the recording state.
    if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
      reportWebRtcAudioRecordStartError(
          WebRtcAudioRecord.AudioRecordStartErrorCode.AUDIO_RECORD_START_STATE_MISMATCH,
          "AudioRecord.startRecording failed - incorrect state :"
              + audioRecord.getRecordingState());
      return false;
    }
    return true;
  }

  /**
   * Nulls each field after freeing it, so repeated calls do nothing. It is reached from init
   * failures, start failure and the end of run.
   */
  private void releaseAudioResources() {
    OwtLog.d(TAG, "ScreencastAudioRecord releaseAudioResources");
    if (null != audioRecord) {
      OwtLog.i(TAG, "ScreencastAudioRecord audioRecord.release start");
      long start = SystemClock.elapsedRealtime();
      audioRecord.release();
      OwtLog.i(TAG, "ScreencastAudioRecord audioRecord.release:" + (SystemClock.elapsedRealtime() - start));
      audioRecord = null;
    }
    if (null != externalAudioSource) {
      AudioDeviceCtl.releaseExternalAudioSource(externalAudioSource);
      externalAudioSource = null;
    }
  }

  public MediaProjection getMediaProjection() {
    return mediaProjection;
  }

  /**
   * Returns an empty string whenever no passed-in projection is held: when it came from the
   * intent, or after stopMediaProjection or teardown cleared it.
   */
  @Override
  public String getMediaProjectionId() {
    if (mediaProjection == null) {
      return "";
    }
    return this.mId;
  }

  @Override
  public void setMediaProjectionStopInterceptor(MediaProjectionStopInterceptor interceptor) {
    this.mediaProjectionStopInterceptor = interceptor;
  }

  @Override
  public void run() {
    // Urgent audio priority helps the blocking reads keep pace with capture.
    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

    OwtLog.d(TAG, "ScreencastAudioRecord AudioRecordThread" + WebRtcAudioUtils.getThreadInfo());

    int status = -100;
    // Below Q the status stays -100, so the start callback fails without any recorder being
    // created.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      status = init(context, intentData, mediaProjection, sampleRate, channels);
    }
    // On init failure only the intent-built projection is stopped; a projection passed in by the
    // caller is left running.
    if (status < 0) {
      stopProjectionFromIntent();
      ActionCallbackUtil.onFail(startCallback, new OwtError("startScreenCastAudio init fail:" + status));
      return;
    }

    // The mode is switched before recording starts, and the failure branch below restores it.
    if (enableSetMode) {
      setAudioMode();
    }

    if (startRecording()) {
      ActionCallbackUtil.onSuccess(startCallback, null);
    } else {
      if (enableSetMode) {
        recoverAudioMode();
      }
      releaseAudioResources();
      stopProjectionFromIntent();
      ActionCallbackUtil.onFail(startCallback, new OwtError("startScreenCastAudio startRecording fail"));
      return;
    }

    // Audio recording has started and the client is informed about it.
    assertTrue(audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING);

    System.nanoTime();

    // read fills this direct buffer in place, and onDataIsRecorded tells the source how many bytes
    // are now in it. Its capacity is the size of every read.
    ByteBuffer byteBuffer = externalAudioSource.getByteBuffer();
    int recordBufferCapacity = byteBuffer.capacity();
    // Each pass asks for one full external buffer. A short or failed read is logged and dropped.
    // Only ERROR_INVALID_OPERATION and ERROR_DEAD_OBJECT end the loop, and other errors keep it
    // reading.
    while (keepAlive) {
      // Read data from the audio device to the native persistent direct byte buffer
      int bytesRead = audioRecord.read(byteBuffer, recordBufferCapacity);

      if (bytesRead != recordBufferCapacity) {
        String errorMessage = "AudioRecord.read failed: " + bytesRead;
        OwtLog.e(TAG, "ScreencastAudioRecord " + errorMessage);
        if (bytesRead == AudioRecord.ERROR_INVALID_OPERATION
            || bytesRead == AudioRecord.ERROR_DEAD_OBJECT) {
          keepAlive = false;
          reportWebRtcAudioRecordError(errorMessage);
        }
      } else {
        // keepAlive is checked again so that a buffer which finished reading after stopThread is
        // not forwarded.
        if (keepAlive && enabled) {
          externalAudioSource.onDataIsRecorded(bytesRead);
        }
      }
    }

    // The mode is restored before the recorder is stopped and released.
    if (enableSetMode) {
      recoverAudioMode();
    }

    // stop can throw IllegalStateException; catching it lets release and the projection cleanup
    // still run.
    try {
      if (audioRecord != null) {
        OwtLog.i(TAG, "ScreencastAudioRecord audioRecord.stop start");
        long start = SystemClock.elapsedRealtime();
        audioRecord.stop();
        OwtLog.i(TAG, "ScreencastAudioRecord audioRecord.stop:" + (SystemClock.elapsedRealtime() - start));
      }
    } catch (IllegalStateException e) {
      OwtLog.e(TAG, "ScreencastAudioRecord AudioRecord.stop failed: " + e.getMessage());
    }

    releaseAudioResources();

    // The intent-built projection is always stopped here. The passed-in one is stopped unless the
    // interceptor returns true, and it is cleared either way.
    stopProjectionFromIntent();
    if (mediaProjection != null) {
      boolean stop = false;
      if (mediaProjectionStopInterceptor != null) {
        stop = mediaProjectionStopInterceptor.onMediaProjectionNeedStop(mId);
      }

      if (!stop) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          mediaProjection.stop();
        }
      }
      mediaProjection = null;
    }
  }

  private void stopProjectionFromIntent() {
    if (mediaProjectionFromIntent != null) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        mediaProjectionFromIntent.stop();
      }
      mediaProjectionFromIntent = null;
    }
  }

  /**
   * Saves the current mode and switches to MODE_NORMAL. If getMode fails, MODE_INVALID is saved
   * and the later restore does nothing.
   */
  private void setAudioMode() {
    audioModeWhenStart = getMode(audioManager);
    OwtLog.i(TAG, "ScreencastAudioRecord startRecording getMode:" + audioModeWhenStart);
    setMode(audioManager, AudioManager.MODE_NORMAL);
  }

  private void recoverAudioMode() {
    OwtLog.i(TAG, "ScreencastAudioRecord stopRecording setMode:" + audioModeWhenStart);
    if (audioModeWhenStart != AudioManager.MODE_INVALID) {
      setMode(audioManager, audioModeWhenStart);
      audioModeWhenStart = AudioManager.MODE_INVALID;
    }
  }

  /**
   * Only sets the flag. The loop exits after the current read returns, and teardown runs on this
   * thread, so a caller that needs it finished must join.
   */
  @Override
  public void stopThread() {
    OwtLog.d(TAG, "ScreencastAudioRecord stopThread");
    keepAlive = false;
  }

  /**
   * Switches forwarding only; recording and reading go on either way.
   */
  @Override
  public void enable(boolean isOn) {
    this.enabled = isOn;
  }

  /**
   * Stops the passed-in projection right away on the caller's thread. The end of run then sees a
   * null field and skips its own stop.
   */
  @Override
  public void stopMediaProjection() {
    if (mediaProjection != null) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        mediaProjection.stop();
      }
      mediaProjection = null;
    }
  }

  /**
   * Takes effect at the next check in run, either at start or at teardown.
   */
  @Override
  public void enableSetMode(boolean enable) {
    this.enableSetMode = enable;
  }

  // Logs audio record main parameters.
  private void logMainParameters() {
    OwtLog.d(TAG, "ScreencastAudioRecord AudioRecord: "
        + "session ID: " + audioRecord.getAudioSessionId() + ", "
        + "channels: " + audioRecord.getChannelCount() + ", "
        + "sample rate: " + audioRecord.getSampleRate());
  }

  /**
   * getBufferSizeInFrames needs Marshmallow or later, so the extra log line is skipped on older
   * versions.
   */
  private void logMainParametersExtended() {
    if (WebRtcAudioUtils.runningOnMarshmallowOrHigher()) {
      OwtLog.d(TAG, "ScreencastAudioRecord AudioRecord: "
          // The frame count of the native AudioRecord buffer.
          + "buffer size in frames: " + audioRecord.getBufferSizeInFrames());
    }
  }


  /**
   * Each report method logs, dumps the audio state and then calls the static callback if one is
   * set.
   */
  private void reportWebRtcAudioRecordInitError(String errorMessage) {
    OwtLog.e(TAG, "ScreencastAudioRecord Init recording error: " + errorMessage);
    WebRtcAudioUtils.logAudioState(TAG);
    if (errorCallback != null) {
      errorCallback.onInitError(errorMessage);
    }
  }

  private void reportWebRtcAudioRecordStartError(
      WebRtcAudioRecord.AudioRecordStartErrorCode errorCode, String errorMessage) {
    OwtLog.e(TAG, "ScreencastAudioRecord Start recording error: " + errorCode + ". " + errorMessage);
    WebRtcAudioUtils.logAudioState(TAG);
    if (errorCallback != null) {
      errorCallback.onStartError(errorCode, errorMessage);
    }
  }

  private void reportWebRtcAudioRecordError(String errorMessage) {
    OwtLog.e(TAG, "ScreencastAudioRecord Run-time recording error: " + errorMessage);
    WebRtcAudioUtils.logAudioState(TAG);
    if (errorCallback != null) {
      errorCallback.onError(errorMessage);
    }
  }

  /**
   * Throws AssertionError whether or not JVM assertions are enabled.
   */
  private static void assertTrue(boolean condition) {
    if (!condition) {
      throw new AssertionError("Expected condition to be true");
    }
  }

  /**
   * Returns MODE_INVALID when the manager is null or getMode throws, so callers can use that value
   * as "unknown".
   */
  private static int getMode(AudioManager audioManager) {
    if (null == audioManager) {
      return AudioManager.MODE_INVALID;
    }
    try {
      return audioManager.getMode();
    } catch (Throwable t) {
      t.printStackTrace();
      OwtLog.e(TAG, "get audio mode failed: " + t.getMessage());
      return AudioManager.MODE_INVALID;
    }
  }

  /**
   * Does nothing for MODE_INVALID or when the mode is already set. Otherwise it sets the mode and
   * reapplies the stream volume, logging any failure instead of throwing.
   */
  private static void setMode(AudioManager audioManager, int mode) {
    if (null == audioManager || mode == AudioManager.MODE_INVALID) {
      return;
    }
    int currentMode = getMode(audioManager);
    if (currentMode == mode) {
      return;
    }
    try {
      OwtLog.i(TAG, "AudioManager.setMode: " + mode);
      audioManager.setMode(mode);
      setVolumeBaseOnMode(audioManager, mode);
    } catch (Throwable t) {
      t.printStackTrace(); // Prevent to crash for some phone;
      OwtLog.e(TAG, "set audio mode failed " + t.getMessage());
    }
  }

  /**
   * Sets the current volume of the stream tied to the mode back onto it with no flags. Modes other
   * than normal, in-call and in-communication are left alone.
   */
  private static void setVolumeBaseOnMode(AudioManager audioManager, int mode) {
    if (null == audioManager || mode == AudioManager.MODE_INVALID) {
      return;
    }
    int stream;
    switch (mode) {
      case AudioManager.MODE_NORMAL:
        stream = AudioManager.STREAM_MUSIC;
        int currentVolume = audioManager.getStreamVolume(stream);
        OwtLog.i(TAG, "setVolumeBaseOnMode, STREAM_MUSIC, currentVolume=" + currentVolume);
        setStreamVolume(audioManager, stream, currentVolume, 0);
        break;
      case AudioManager.MODE_IN_CALL:
      case AudioManager.MODE_IN_COMMUNICATION:
        stream = AudioManager.STREAM_VOICE_CALL;
        currentVolume = audioManager.getStreamVolume(stream);
        OwtLog.i(TAG, "setVolumeBaseOnMode, STREAM_VOICE_CALL, currentVolume=" + currentVolume);
        setStreamVolume(audioManager, stream, currentVolume, 0);
        break;
    }
  }

  /**
   * Any failure is logged and swallowed, so volume handling never stops a mode change.
   */
  private static void setStreamVolume(AudioManager audioManager, int streamType, int index, int flags) {
    if (null == audioManager) {
      return;
    }
    try {
      audioManager.setStreamVolume(streamType, index, flags);
    } catch (Throwable t) {
      OwtLog.e(TAG, "setStreamVolume failed: " + t.getMessage());
    }
  }

  /** Maps the channel count to an input channel mask. */
  private static int channelCountToConfiguration(int channels) {
    // Any count other than 1 maps to stereo; for example, 6 gives CHANNEL_IN_STEREO.
    return (channels == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO);
  }
}
