/*
 * Main-process, foreground-only launch task that starts the Tangle SDK now if its switch is on, or
 * else waits for a remote config change that turns it on.
 */
package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.tangle.sdk.impl.Tangle;
import com.alibaba.dingtalk.gaea.config.ConfigChangeListener;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.luanchmode.LaunchMode;
import com.alibaba.dingtalk.startup.process.Process;

import java.util.List;

public class TangleInitTask extends TimedLaunchTask {
    @Override
    public String getName() { return "TangleInitTask"; }

    @Override
    public List<Process> loadProcesses() { return LaunchUtils.toNonNullList(new Process[]{Process.MAIN}); }

    @Override
    public List<LaunchMode> launchModeOn() {
        return LaunchUtils.toNonNullList(new LaunchMode[]{LaunchMode.BY_FOREGROUND});
    }

    @Override
    public void execute(LaunchContext context) {
        // The SDK gets the application from AppContextHolder3, not from the context passed to
        // execute.
        if (Tangle.isSdkEnable()) {
            Tangle.getInstance().initSdk(AppContextHolder3.getInstance().getApplication());
        } else {
            // Initialize later once the switch is turned on remotely
            GaeaConfigInterface.getInstance().registerListener("hybrid", "ra_637x_enable_tangle_sdk_android", new ConfigChangeListener() {
                @Override
                public void onChanged(String namespace, String key, String value) {
                    // The callback rechecks namespace and key and asks Tangle.isSdkEnable instead
                    // of reading the new value, so initSdk runs for any matching change that
                    // arrives while the switch is on, each time one fires.
                    if ("hybrid".equals(namespace) && "ra_637x_enable_tangle_sdk_android".equals(key) && Tangle.isSdkEnable()) {
                        Tangle.getInstance().initSdk(AppContextHolder3.getInstance().getApplication());
                    }
                }
            });
        }
    }
}
