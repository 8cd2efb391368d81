package unnamed;

import com.alibaba.dingtalk.startup.LaunchContext;
import com.selrovel.protocol.ipc.IPCShareProxy;
import com.selrovel.protocol.multiprocess.MultiProcessManager;

/**
 * Starts the messaging SDK's long connection in the process that holds it; in the main process, sets
 * what answers and hears the other processes (MainInfoProvider).
 */
public class WKTask extends TimedLaunchTask {
    @Override
    public String getName() {
        return "WKTask";
    }

    @Override
    public final void execute(LaunchContext launchContext) {
        if (IPCShareProxy.isMainProcess()) {
            MainIpcCallback hub = new MainIpcCallback();
            MultiProcessManager.getInstance(launchContext.context).setIpcCallback(hub);
            IPCShareProxy.setProcessCallback(new MainProcessCallback(launchContext.context, hub));
        }
        MultiProcessManager.getInstance(launchContext.context).startProcess();
    }
}
