package unnamed;

import com.alibaba.dingtalk.startup.LaunchContext;

/**
 * Starts the bundle framework with the application, which each bundle's context is made from.
 */
public class BundleFrameworkTask extends TimedLaunchTask {
    @Override
    public String getName() {
        return "BundleFrameworkTask";
    }

    @Override
    public final void execute(LaunchContext launchContext) {
        BundleManager.Companion.getInstance().setApplication(launchContext.application);
    }
}
