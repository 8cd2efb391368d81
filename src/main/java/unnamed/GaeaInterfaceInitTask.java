package unnamed;

import com.alibaba.dingtalk.gaea.config.GaeaServiceInterface;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;
import com.alibaba.doraemon.Doraemon;

import java.util.List;

/**
 * Starts the gray-config (gaea) service of the main process and marks it ready for the tasks that
 * read it (MessageMultiDBTask, AbortCrashFixTask).
 */
public class GaeaInterfaceInitTask extends TimedLaunchTask {
    @Override
    public String getName() {
        return "GaeaInterfaceInitTask";
    }

    @Override
    public List<String> dependencyOn() {
        return LaunchUtils.toNonNullList(new String[]{"DoraemonTask", "ConfigTask"});
    }

    @Override
    public final List<Process> loadProcesses() {
        return LaunchUtils.toNonNullList(new Process[]{Process.MAIN});
    }

    @Override
    public final void execute(LaunchContext launchContext) {
        GaeaServiceInterface service = GaeaServiceInterface.getInstance();
        service.initService(launchContext.application);
        service.setDebuggable(Doraemon.MODE_RELEASE != Doraemon.getRunningMode());
        service.start(ConfigProvider.getInstance());
        service.setGaeaInterfaceInited();
    }
}
