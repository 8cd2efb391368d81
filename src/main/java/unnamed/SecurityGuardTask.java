/*
 * Initialises the security guard and, if a manager instance is available for the application
 * context, starts the device security SDK asynchronously with the app key. It runs in every
 * process type except isolated, service, daemon and MCS; unlike several sibling tasks, it is not
 * excluded from the push process.
 */
package unnamed;

import android.util.Log;

import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.taobao.dp.DeviceSecuritySDK;
import com.taobao.dp.client.IInitResultListener;

import java.util.List;

public class SecurityGuardTask extends TimedLaunchTask {
    @Override
    public String getName() {
        return "SecurityGuardTask";
    }

    @Override
    public List<Process> processExclude() {
        return LaunchUtils.toNonNullList(new Process[]{com.alibaba.dingtalk.startup.process.Process.ISOLATED, com.alibaba.dingtalk.startup.process.Process.SERVICE, com.alibaba.dingtalk.startup.process.Process.DAEMON, com.alibaba.dingtalk.startup.process.Process.MCS});
    }

    @Override
    public final void execute(LaunchContext launchContext) {
        // Any throwable from initialisation or from starting the SDK is logged under
        // SecurityGuardTask and swallowed, so the launch continues.
        try {
            SecurityGuardManager.getInitializer().initialize(launchContext.context);
            if (SecurityGuardManager.getInstance(launchContext.context.getApplicationContext()) != null) {
                DeviceSecuritySDK instance = DeviceSecuritySDK.getInstance(launchContext.context.getApplicationContext());
                launchContext.context.getApplicationContext();
                // The start is asynchronous; this method returns without waiting for
                // onInitFinished.
                instance.initAsync(ChannelUtils.getAppKey(), 0, null, new IInitResultListener() {
                    @Override
                    public final void onInitFinished(String str, int i) {
                    }
                });
            }
        } catch (Throwable th) {
            Log.e("SecurityGuardTask", "initSecurityGuard err", th);
        }
    }
}
