/*
 * After UserTrackTask, installs a media core adapter and routes MagicMediaLog output to AppLogger,
 * in every process type except isolated, service, daemon, push and MCS.
 */
package unnamed;

import com.alibaba.dingtalk.magicmedia.utils.MagicMediaLog;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;
import com.alibaba.doraemon.Doraemon;

import java.util.List;

public class MediaCoreTask extends TimedLaunchTask {
    @Override
    public String getName() {
        return "MediaCoreTask";
    }

    @Override
    public List<String> dependencyOn() {
        return LaunchUtils.toNonNullList(new String[]{"UserTrackTask"});
    }

    @Override
    public final void execute(LaunchContext launchContext) {
        MediaCoreConfig.getInstance().adapter = new MediaCoreAdapter();
        // This replaces the static logger, so every later MagicMediaLog call in this process goes
        // through this instance.
        MagicMediaLog.outLogger = new MagicMediaLog.MediaOutLogger() {
            @Override
            public final void d(String module, String tag, String msg) {
                // Debug messages are dropped in release running mode; any other mode logs them.
                if (Doraemon.MODE_RELEASE != Doraemon.getRunningMode()) {
                    AppLogger.log(module, tag, msg);
                }
            }

            @Override
            public final void e(String module, String tag, String msg) {
                // Errors are logged in every running mode.
                AppLogger.log(module, tag, msg);
            }
        };
    }

    @Override
    public List<Process> processExclude() {
        return LaunchUtils.toNonNullList(new Process[]{com.alibaba.dingtalk.startup.process.Process.ISOLATED, com.alibaba.dingtalk.startup.process.Process.SERVICE, com.alibaba.dingtalk.startup.process.Process.DAEMON, com.alibaba.dingtalk.startup.process.Process.PUSH, com.alibaba.dingtalk.startup.process.Process.MCS});
    }
}
