package unnamed;

import com.alibaba.dingtalk.startup.LaunchContext;

/**
 * Gives the base module the application context and the launch (its start time), and starts its
 * service manager, which the processes use to reach each other's services.
 */
public class DingTalkBaseTask extends TimedLaunchTask {
    @Override
    public String getName() {
        return "DingTalkBaseTask";
    }

    @Override
    public final void execute(LaunchContext launchContext) {
        AppContextHolder3.getInstance().context = launchContext.ddContext;
        AppContextHolder3.getInstance().launchInfo = new LaunchInfo(com.alibaba.android.rimet.LauncherApplication.sAppStartTime);
        LaunchUtils2.initServiceManager();
    }
}
