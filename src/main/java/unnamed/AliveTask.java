/*
 * Configures and initialises AliveManager in the main process once the Doraemon and user-tracking
 * tasks have run. The debug flag and the switch provider are set first. Then init runs with the
 * app context, and the XPN keys for 2 are set last.
 */
package unnamed;

import android.util.Log;

import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.laiwang.alive.AliveManager;
import com.alibaba.laiwang.alive.SwitchProvider;

import java.util.List;

public class AliveTask extends TimedLaunchTask {

    @Override
    public List<String> dependencyOn() {
        return LaunchUtils.toNonNullList("DoraemonTask", "UserTrackTask");
    }

    @Override
    public final void execute(LaunchContext launchContext) {
        // Debug output is on only when Doraemon runs in debug mode.
        AliveManager.setDebuggable(Doraemon.MODE_DEBUG == Doraemon.getRunningMode());
        AliveManager.setSwitchProvider(new SwitchProvider() {
            @Override
            public final boolean isXpnReconnectLwp() {
                // Read again on each call, from the im module, and true when the key is absent.
                return ConfigProvider.getInstance().getBooleanValue("im", "xpn_reconnect_lwp_enable", true);
            }

            @Override
            public final boolean isSupportSmartPush() {
                // Smart push is reported as unsupported in every case.
                return false;
            }
        });
        // Exceptions are logged. If init throws, the keys are never set.
        try {
            AliveManager.getInstance().init(launchContext.context);
            AliveManager.getInstance().setXpnKeys(2, XpnKeyProvider.getPrimaryKey(2), XpnKeyProvider.getSecondaryKey(2));
        } catch (Exception e) {
            Log.e("AliveTask", "alive manager init failed", e);
        }
    }

    @Override
    public final List<com.alibaba.dingtalk.startup.process.Process> loadProcesses() {
        return LaunchUtils.toNonNullList(com.alibaba.dingtalk.startup.process.Process.MAIN);
    }

    @Override
    public String getName() {
        return "AliveTask";
    }
}
