package unnamed;

import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;

import java.util.List;

public class LightAppSyncInitTask extends TimedLaunchTask {
    @Override
    public final void execute(LaunchContext launchContext) {
        // The small-task form of LightAppInitTask: gives the application to the light-app runtime's web
        // view module.
        WebViewInterface.getInstance().init(launchContext.application);
    }

    @Override
    public final List<Process> loadProcesses() {
        // Main process only.
        return LaunchUtils.toNonNullList(new Process[]{Process.MAIN});
    }

    @Override
    public String getName() {
        return "LightAppSyncInitTask";
    }
}
