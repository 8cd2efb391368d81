package unnamed;

import com.alibaba.dingtalk.startup.LaunchContext;
import com.selrovel.protocol.multiprocess.MultiProcessManager;

/**
 * Starts the messaging SDK's long connection in the process that holds it.
 */
public class WKTask extends TimedLaunchTask {
    @Override
    public String getName() {
        return "WKTask";
    }

    @Override
    public final void execute(LaunchContext launchContext) {
        MultiProcessManager.getInstance(launchContext.context).startProcess();
    }
}
