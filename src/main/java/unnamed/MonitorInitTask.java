/*
 * Sets up crash and monitoring reporting in the main, background, service, push and MCS processes,
 * once DoraemonTask, UserTrackTask and DingTalkFrameworkTask have run. It gathers user, channel
 * and app identity and decides the watch flag. It then initialises Motu through the Statistics
 * artifact, sets analytics global properties, and reports the Harmony launch. In the main process
 * it also registers a crash monitor fetcher.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.rimet.monitor.CrashReportSendListener;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.motu.tbrest.SendService;
import com.ut.mini.UTAnalytics;

import java.util.List;

public class MonitorInitTask extends TimedLaunchTask {
    @Override
    public String getName() {
        return "MonitorInitTask";
    }

    @Override
    public List<String> dependencyOn() {
        return LaunchUtils.toNonNullList(new String[]{"DoraemonTask", "UserTrackTask", "DingTalkFrameworkTask"});
    }

    @Override
    public final List<Process> loadProcesses() {
        return LaunchUtils.toNonNullList(new Process[]{com.alibaba.dingtalk.startup.process.Process.MAIN, com.alibaba.dingtalk.startup.process.Process.BACKGROUND, com.alibaba.dingtalk.startup.process.Process.SERVICE, com.alibaba.dingtalk.startup.process.Process.PUSH, com.alibaba.dingtalk.startup.process.Process.MCS});
    }

    @Override
    public final void execute(LaunchContext launchContext) {
        Context context = launchContext.context;
        long currentUserId = AccountManager2.getInstance().getCurrentUid();
        String channel = ChannelUtils.getChannel(context);
        String appKey = ChannelUtils.getAppKey();
        String appVersion = ChannelUtils.getAppVersion();
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        // A uid of 0 or below gives an empty user id; for example, uid 1001 becomes "1001".
        String userId = currentUserId > 0L ? String.valueOf(currentUserId) : "";
        boolean motuWatchEnabled;
        // The feature toggle is read only in the main process; elsewhere, or when init or lookup
        // throws, the watch flag is false.
        if (Doraemon.isMainProcess()) {
            try {
                FeatureToggle2.init();
                motuWatchEnabled = FeatureToggle2.isEnabled("f_open_motu_watch", false);
            } catch (Throwable th) {
                AppLogger.log("general", "MonitorInitTask", StringUtils2.concat(new String[]{"initMotu fail, error=", th.getMessage()}));
                motuWatchEnabled = false;
            }
        } else {
            motuWatchEnabled = false;
        }
        // The two calls differ only in the last argument: a CrashReportSendListener when OOM
        // scanning is enabled, otherwise null.
        if (!LaunchUtils2.isScanOomErrorEnabled(context)) {
            statistics.initMotu(userId, channel, Doraemon.getRunningMode(), appKey, appVersion, motuWatchEnabled, false, null);
        } else {
            statistics.initMotu(userId, channel, Doraemon.getRunningMode(), appKey, appVersion, motuWatchEnabled, false, new CrashReportSendListener(context));
        }
        // Failures in this block are logged and swallowed; a throw from the host switch or the
        // screen-reader check skips the properties after it.
        try {
            if (LaunchAbHelper.getNewHostForCrashReporterEnable()) {
                SendService.getInstance().host = "report-upload.example";
            }
            if (AccessibilityUtils.isScreenReaderOn(context)) {
                UTAnalytics.getInstance().getDefaultTracker().setGlobalProperty("x-a-o", "VoiceOverOpen");
            }
            if (HarmonyDetector.isHarmonyOs()) {
                UTAnalytics.getInstance().getDefaultTracker().setGlobalProperty("harmony", "true");
            }
        } catch (Exception e) {
            AppLogger.log("general", "MonitorInitTask", StringUtils2.concat(new String[]{"mark accessibility fail, error=", e.getMessage()}));
        }
        // This runs outside the try, so it still runs when marking the properties failed.
        HarmonyDetector.reportLaunch();
        // In the main process the fetcher is initialised with the context before it is registered
        // under CRASHMONITOR.
        if (Doraemon.isMainProcess()) {
            CrashMonitorFetcher fetcher = new CrashMonitorFetcher();
            fetcher.init(launchContext.context);
            Doraemon.registerArtifactFetcher("CRASHMONITOR", fetcher);
        }
    }
}
