/*
 * Sets up the casting module once per process. Class loading first tries to load the multiscreen
 * native library. init then installs a native-library loader hook and builds an engine
 * configuration from the host app's package info. It registers bundles from an asset or from code,
 * depending on the package name, and starts the engine. init is synchronized and refuses null
 * contexts, calls off the main thread and repeat calls, logging each refusal. Any throwable during
 * setup is caught, logged and tracked, and leaves initialized false so a later call can retry.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.yunos.lego.LegoPublic;
import com.yunos.tvhelper.youku.dlna.api.SystemLoader;

import java.util.HashMap;

public final class DlnaInitializer {

  private static boolean initialized = false;

  /**
   * Evaluated once during class initialization, so the native load is attempted on first use of
   * the class, before init runs.
   */
  private static final boolean preloadSucceeded = preloadSo();

  /**
   * Packages listed here take their bundles from the asset file; every other package registers
   * them in code.
   */
  private static String[] whitelistPackages = {
          "com.alibaba.android.rimet",
          "com.alibaba.android.rimet.gov",
  };

  /**
   * Initializes the DLNA module once, on the main thread.
   */
  public static synchronized void init(Context context) {
    try {
      if (context == null) {
        LogHelper.logLive("dlna init failed null ctx");
        return;
      }

      if (!ThreadUtils.isMainThread()) {
        LogHelper.logLive("dlna init failed not main thread");
        return;
      }

      if (initialized) {
        LogHelper.logLive("dlna init failed has init");
        return;
      }

      // Routes the engine's native loads through NativeLibLoader; a failed load is logged and
      // tracked but not rethrown, so the log line after the catch is still written.
      SystemLoader.a = new SystemLoader.Loader() {
        @Override
        public void loadLibary(String libName) {
          try {
            NativeLibLoader.load(libName);
          } catch (Throwable e) {
            e.printStackTrace();
            LogHelper.logLive("dlna loadLibrary exception:", e.getMessage());
            EventTrackHelper.trackEvent("dlna_load_library_failed", (HashMap) null);
          }

          LogHelper.logLive("dlna loadLibrary ", libName);
        }
      };

      DebugSettings.setDebugMode(Doraemon.getDebugMode());
      LogEx.a(Doraemon.getDebugMode());

      AppContextHolder.appContext = context.getApplicationContext();
      LogEx.a("dingtalk_live");
      LogEx.b("", "hit, process: " + ProcessUtils.getProcessName());

      LegoAppConfig config = new LegoAppConfig();
      // The cast needs the application context to be an Application; otherwise the
      // ClassCastException lands in the catch below and init fails.
      config.application = (Application) context.getApplicationContext();
      config.appName = context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
      config.appTag = "dingtalk";
      config.appIcon = context.getApplicationInfo().icon;
      config.versionCode = PackageUtils.getPackageInfo(context.getPackageName()).versionCode;
      config.versionName = PackageUtils.getPackageInfo(context.getPackageName()).versionName;
      config.appEnv = LegoPublic.LegoAppEnv.ONLINE;
      config.channel = "unknown";
      config.subChannel = "unknown";
      // Marks which optional modules the engine may use; only orange is marked available.
      config.modStats.put("okhttp3", LegoPublic.LegoModStat.NONE);
      config.modStats.put("mtop", LegoPublic.LegoModStat.NONE);
      config.modStats.put("secguard", LegoPublic.LegoModStat.NONE);
      config.modStats.put("asynsock", LegoPublic.LegoModStat.NONE);
      config.modStats.put("orange", LegoPublic.LegoModStat.AVAIL);

      LegoEngine.init(config);

      if (isWhitelisted(context.getPackageName())) {
        LegoEngine.loadBundlesFromAsset("lego_bundles_multiscreen.json");
        LogHelper.logLive("live", "init bundles from asset");
      } else {
        // A false return is only logged; the engine is still started and initialized is still set.
        boolean success = LegoBundleRegistry.registerBundles();
        if (!success) {
          LogHelper.logLive("live", "init bundles failed");
        } else {
          LogHelper.logLive("live", "init bundles from code");
        }
      }

      LegoEngine.start();

      initialized = true;

      LogHelper.logLive("dlna init done");
    } catch (Throwable e) {
      // Reports the failure under two event names and to the error reporter; a null e.getMessage()
      // is stored as a null map value.
      LogHelper.logLive("dlna init failed");
        EventTrackHelper.trackEvent("dlna_init_failed", (HashMap) null);

      HashMap<String, String> ext = new HashMap<>();
      ext.put("error", e.getMessage());
      ext.put("from", "init dlna");

      EventTrackHelper.trackEvent("live_init_dlan_failed", ext);
      ErrorReporter.report(ext);

      e.printStackTrace();
    }
  }

  public static boolean isPreloaded() {
    return preloadSucceeded;
  }

  /**
   * Called from the static field initializer; catching Throwable keeps an UnsatisfiedLinkError
   * from becoming a class initialization failure.
   */
  private static boolean preloadSo() {
    try {
      NativeLibLoader.load("multiscreen-jni");
      LogHelper.logLive("dlna preLoadSo success");
      return true;
    } catch (Throwable e) {
      e.printStackTrace();
      LogHelper.logLive("dlna preLoadSo failed:" + e.getMessage());
      return false;
    }
  }


  /**
   * Exact, case-sensitive match against each listed package name.
   */
  private static boolean isWhitelisted(String packageName) {
    for (String item : whitelistPackages) {
      if (TextUtils.equals(item, packageName)) {
        return true;
      }
    }
    return false;
  }

}
