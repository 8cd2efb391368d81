package unnamed;

import com.alibaba.dingtalk.startup.LaunchContext;

/**
 * Starts the base module's service manager, which the processes use to reach each other's
 * services. (The base module's context holder is set by DDContext itself.)
 */
public class DingTalkBaseTask extends TimedLaunchTask {
    @Override
    public String getName() {
        return "DingTalkBaseTask";
    }

    @Override
    public final void execute(LaunchContext launchContext) {
        LaunchUtils2.initServiceManager();
    }
}
