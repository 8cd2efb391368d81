package unnamed;

import com.alibaba.dingtalk.startup.LaunchContext;

/**
 * Opens the feature toggles of the config at start, so their first reads find them loaded.
 */
public class ConfigTask extends TimedLaunchTask {
    @Override
    public String getName() {
        return "ConfigTask";
    }

    @Override
    public final void execute(LaunchContext launchContext) {
        FeatureToggle2.init();
    }
}
