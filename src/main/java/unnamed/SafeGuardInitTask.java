/*
 * Launch task that starts basic safeguard protection in the main process on foreground launches. A
 * remote boolean switch, on by default, can turn it off. When it is on, the task builds a
 * SafeGuardMain from the app context, a dispatcher from the service locator and the process name.
 * It then applies an optional gray config string and runs the basic checks. Any error is logged
 * and swallowed, so the launch goes on.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.safeguard.SafeGuardMain;
import com.alibaba.dingtalk.safeguard.lwp.client.services.SafeGuardDispatcher;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.luanchmode.LaunchMode;
import com.alibaba.dingtalk.startup.process.Process;

import java.util.List;

public class SafeGuardInitTask extends TimedLaunchTask {
    @Override
    public String getName() { return "SafeGuardInitTask"; }

    @Override
    public List<Process> loadProcesses() { return LaunchUtils.toNonNullList(new Process[]{Process.MAIN}); }

    @Override
    public List<LaunchMode> launchModeOn() {
        return LaunchUtils.toNonNullList(new LaunchMode[]{LaunchMode.BY_FOREGROUND});
    }

    @Override
    public void execute(LaunchContext context) {
        try {
            boolean b = GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(),
                    "general", "dingtalk_safeguard_switch_config_init_v0_android", true);
            if (!b)
                return;
            // String.valueOf turns a null process name into the text "null" instead of passing
            // null on.
            String process_name = String.valueOf(MainModuleInterface.getInstance().getProcessName());
            Context appContext = AppContextHolder3.getInstance().getApplication().getApplicationContext();
            SafeGuardDispatcher safeGuardDispatcher = ServiceLocator3.getService(SafeGuardDispatcher.class);
            SafeGuardMain safeGuardMain = new SafeGuardMain(appContext, safeGuardDispatcher, process_name);
            String grayConfig = GaeaConfigInterface.getString(GaeaConfigInterface.getInstance(),
                    "general", "dingtalk_safeguard_switch_config_v2_android", "");
            // The default is empty, so with no remote value set the gray config is left untouched.
            if (!grayConfig.isEmpty()) {
                safeGuardMain.setGrayConfig(grayConfig);
            }
            safeGuardMain.doBasicSafe();
        } catch (Throwable th) {
            Log.e("SafeGuardInitTask", "initDtSafeGuard err", th);
        }
    }
}
