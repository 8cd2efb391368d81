package unnamed;

import com.alibaba.dingtalk.startup.LaunchContext;

/**
 * Starts the IPC service manager (DDServiceManager) of the process.
 */
public class IpcInitTask extends TimedLaunchTask {
    @Override
    public final void execute(LaunchContext launchContext) {
        // With the lazy switch on, the IPC service manager starts once home is entered
        // (HomeActivityV2.runAfterEnterHome); otherwise it starts with the application. It runs in every
        // process: initServiceManager reports which process category it started in.
        if (!LaunchUtils2.isLaunchIpcLazyLoad()) {
            LaunchUtils2.initServiceManager();
        }
    }

    @Override
    public String getName() {
        return "IpcInitTask";
    }
}
