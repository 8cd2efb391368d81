/*
 * Process-wide singleton that performs one-time SDK setup. It reads OwtClientConfig to apply audio
 * and encoder settings to WebRTC globals, creates the root EGL context used for hardware video,
 * and loads native libraries through ContextInitialization. It then runs the registered init tasks
 * and finishes initialisation. Tasks must be registered with addInitTask before initialise runs to
 * take effect, and getRootEgl returns null until initialise has run. It also holds a debug flag
 * and a process startup time that callers set and read.
 */
package owt.base;

import android.content.Context;

import com.alibaba.wireless.security.aopsdk.replace.android.os.Build;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import lombok.SneakyThrows;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.GlUtil;
import org.webrtc.mozi.NativeLibraryLoader;
import org.webrtc.mozi.WebrtcGrayConfig;
import org.webrtc.mozi.voiceengine.WebRtcAudioManager;
import org.webrtc.mozi.voiceengine.WebRtcAudioUtils;

/**
 * The OWT for Android SDK class for initialisation. Without initialisation successfully, the OWT
 * SDK could not work properly.
 */
public class OWT {

  private EglBase mRootEgl;

  /**
   * Filled by addInitTask and read only inside initialise, so tasks added after a successful
   * initialise are never run.
   */
  private List<Runnable> mInitTaskList = new LinkedList<>();

  private boolean mInitialised;

  private boolean mIsDebug;

  static final class SingleInstanceHolder {
    private static final OWT INSTANCE = new OWT();

    private SingleInstanceHolder() {
    }
  }

  private OWT() {
  }

  public long getProcessStartupTime() {
    return mProcessStartupTime;
  }

  /**
   * 进程启动（多进程： 主进程创建时）时间
   */
  private long mProcessStartupTime;

  public void setProcessStartupTime(long timeMillis) {
    mProcessStartupTime = timeMillis;
  }


  /**
   * Singleton pattern.
   *
   * @return single instance;
   */
  public static OWT getInstance() {
    return SingleInstanceHolder.INSTANCE;
  }

  /**
   * Initialise OWT SDK with application context, this is necessary for most of OWT methods.
   *
   * @param context Application context.
   */
  public void initialise(Context context) {
    initialise(context, null);
  }

  /**
   * Initialise OWT SDK with application context, this is necessary for most of OWT methods.
   *
   * @param context     Application context.
   * @param libraryLoader    Initialization of native library.
   */
  @SneakyThrows
  public void initialise(Context context, NativeLibraryLoader libraryLoader) {
    // mInitialised is only set at the very end, so repeat calls do nothing after success, while a
    // call that threw partway leaves it false and the whole sequence runs again next time.
    if (mInitialised) {
      return;
    }

    final OwtClientConfig owtClientConfig = OwtClientConfig.get();

    GlUtil.sAbortOnGlError = false;

    // Devices whose model string appears in the config skip OpenSL ES, the same effect the "Java"
    // audio option has below.
    if (owtClientConfig.openslesBlacklist != null && Arrays.asList(owtClientConfig.openslesBlacklist).contains(Build.getMODEL())) {
      WebRtcAudioManager.setBlacklistDeviceForOpenSLESUsage(true);
    }

    if (owtClientConfig.audioDeviceDefaultConfig != null) {
      // Recognised values: "Java" skips OpenSL ES, "16K" sets the default sample rate to 16000 Hz,
      // and "Java16K" does both; any other value changes nothing.
      if (owtClientConfig.audioDeviceDefaultConfig.equals("Java")) {
        WebRtcAudioManager.setBlacklistDeviceForOpenSLESUsage(true);
      } else if (owtClientConfig.audioDeviceDefaultConfig.equals("16K")) {
        WebRtcAudioUtils.setDefaultSampleRateHz(16000);
      } else if (owtClientConfig.audioDeviceDefaultConfig.equals("Java16K")) {
        WebRtcAudioManager.setBlacklistDeviceForOpenSLESUsage(true);
        WebRtcAudioUtils.setDefaultSampleRateHz(16000);
      }
    }

    WebrtcGrayConfig.sVideoEncoderBitrateChipAdjust = owtClientConfig.getProperty(OwtClientConfig.GrayKey.COMPAT_BITRATE_ADJUSTER);
    WebrtcGrayConfig.sFallbackFramerateBitrateAdjuster = owtClientConfig.getProperty(OwtClientConfig.GrayKey.FALLBACK_FRAME_RATE_BITRATE_ADJUSTER);
    mRootEgl = EglBase.create();
    // The single root EGL context is passed for both hardware acceleration arguments, and the
    // built initialiser is held until the init tasks have run.
    ContextInitialization builder = ContextInitialization.create()
        .setApplicationContext(context.getApplicationContext())
        .setVideoHardwareAccelerationOptions(mRootEgl.getEglBaseContext(), mRootEgl.getEglBaseContext())
        .loadLibrary(libraryLoader);

    for (Runnable initTask : mInitTaskList) {
      initTask.run();
    }

    builder.initialize();
    mInitialised = true;
  }


  public void addInitTask(Runnable task) {
    if (task != null) {
      this.mInitTaskList.add(task);
    }
  }

  public EglBase getRootEgl() {
    return mRootEgl;
  }

  public boolean isDebug() {
    return mIsDebug;
  }

  public void setDebug(boolean debug) {
    mIsDebug = debug;
  }
}
