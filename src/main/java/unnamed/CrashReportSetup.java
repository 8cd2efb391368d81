/*
 * Configures and enables MotuCrashReporter crash and ANR reporting from the given context and run
 * mode, then adjusts the MotuWatch main-looper monitor. Debug output is on only in debug mode, and
 * ANR capture is limited to the main thread only in release mode. When the A/B flag is on, the
 * reporter host is switched before enable is called. The reporter id is the app key followed by
 * @android, and the version name comes from the installed package.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.motu.crashreporter.ICrashReportSendListener;
import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.alibaba.motu.crashreporter.ReporterConfigure;
import com.alibaba.motu.watch.MotuWatch;

public final class CrashReportSetup {
    /**
     * Returns at once on a null context, without configuring or enabling anything.
     */
    public static void init(Context context, int runMode, String userNick, String appKey, String appVersion, boolean enableMainLooperAnrMonitor, ICrashReportSendListener crashReportSendListener) {
        if (context == null) {
            return;
        }
        ReporterConfigure configure = new ReporterConfigure();
        configure.setEnableDebug(Doraemon.MODE_DEBUG == runMode);
        configure.setEnableDumpSysLog(true);
        configure.setEnableDumpRadioLog(true);
        configure.setEnableDumpEventsLog(true);
        configure.setEnableCatchANRException(true);
        configure.setEnableANRMainThreadOnly(Doraemon.MODE_RELEASE == runMode);
        configure.setEnableDumpAllThread(true);
        if (LaunchAbHelper.getNewHostForCrashReporterEnable()) {
            MotuCrashReporter.getInstance().changeHost("crash-report.example");
        }
        DDStringBuilder sdf = DDStringBuilderProxy.getDDStringBuilder();
        sdf.append(appKey);
        sdf.append("@android");
        MotuCrashReporter.getInstance().enable(context, sdf.toString(), appKey, getVersionName(context), appVersion, userNick, configure);
        MotuCrashReporter.getInstance().registerLifeCallbacks(context);
        if (crashReportSendListener != null) {
            MotuCrashReporter.getInstance().addCrashReportSendListener(crashReportSendListener);
        }
        if (MotuWatch.getInstance().getWatchConfig() != null) {
            // Three outcomes: a true flag opens the main-looper monitor in every mode; a false
            // flag in release closes it; a false flag in other modes leaves the setting as it was.
            // All are skipped when getWatchConfig returns null.
            if (enableMainLooperAnrMonitor) {
                MotuWatch.getInstance().getWatchConfig().closeMainLooperMonitor = false;
            } else if (Doraemon.MODE_RELEASE == runMode) {
                MotuWatch.getInstance().getWatchConfig().closeMainLooperMonitor = true;
            }
        }
    }

    /**
     * Falls back to 1.0.0 for a null context or when the app's own package is not found. The
     * versionName returned otherwise can itself be null if the manifest sets none.
     */
    private static String getVersionName(Context context) {
        if (context == null) {
            return "1.0.0";
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "1.0.0";
        }
    }
}
