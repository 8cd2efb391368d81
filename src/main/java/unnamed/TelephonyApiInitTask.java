package unnamed;

import com.alibaba.dingtalk.startup.LaunchContext;

/**
 * Starts the cache of the telephony API: the SIM operator values are kept, and dropped when the
 * SIM changes.
 */
public class TelephonyApiInitTask extends TimedLaunchTask {
    @Override
    public String getName() {
        return "TelephonyApiInitTask";
    }

    @Override
    public final void execute(LaunchContext launchContext) {
        TelephonyCacheManager.updateCache();
    }
}
