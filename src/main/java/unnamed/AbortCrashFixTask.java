/*
 * Initialises the Patrons library during launch in the main process and two other listed
 * processes, after its monitor and config tasks. execute first checks the context, the API level
 * and a remote switch. It then builds a config, calls Patrons.init and, on success with auto mode
 * on, registers an app-state listener. Every attempt that gets past the guard reports a numeric
 * result through PatronsHelper.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.alibaba.android.patronus.Patrons;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;

import java.util.List;

public class AbortCrashFixTask extends TimedLaunchTask {

    @Override
    public List<String> dependencyOn() {
        // These are keys registered in AttachProjectGroup, not class names.
        return LaunchUtils.toNonNullList("MonitorInitTask", "GaeaInterfaceInitTask");
    }

    @Override
    public final List<com.alibaba.dingtalk.startup.process.Process> loadProcesses() {
        return LaunchUtils.toNonNullList(com.alibaba.dingtalk.startup.process.Process.MAIN, com.alibaba.dingtalk.startup.process.Process.b,
                com.alibaba.dingtalk.startup.process.Process.h);
    }

    @Override
    public final void execute(LaunchContext launchContext) {
        Context context = launchContext.context;
        // If any guard fails, setup is skipped and no result is reported. The switch defaults to
        // on, and API level 21 is the minimum.
        if (context == null
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
                || !PatronsHelper.isSwitchOn("general", "enable_patrons_android", "isPatronsOpen", true)) {
            return;
        }
        try {
            Patrons.PatronsConfig config = new Patrons.PatronsConfig();
            config.fixHuaweiBinderAbort = true;
            config.auto = PatronsHelper.isAutoEnabled();

            // Zero means success. Any other code sends the native logs to logcat and to the app
            // log.
            int result = Patrons.init(context, config);
            if (0 != result) {
                String logs = Patrons.dumpNativeLogs();
                Log.e("patrons", logs);
                AppLogger.log("general", "patrons", logs);
            } else if (PatronsHelper.isAutoEnabled()) {
                LifecycleMonitor lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
                if (lifecycleMonitor != null) {
                    lifecycleMonitor.registerAppStateListener(new PatronsAppStateListener());
                }
            }
            // Both branches reach this line, so the code from init is reported whether or not it
            // is zero.
            PatronsHelper.reportInitResult(result);
        } catch (Throwable t) {
            t.printStackTrace();
            // Catching Throwable covers Errors as well as exceptions, and each of them is reported
            // as the fixed code 2001.
            PatronsHelper.reportInitResult(2001);
        }
    }

    @Override
    public String getName() {
        return "AbortCrashFixTask";
    }
}
