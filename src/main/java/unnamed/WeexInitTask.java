/*
 * Launch task that, in the main process only, asks the light-app runtime interface's
 * implementation to initialize Weex; it does not use the launch context passed in.
 */
package unnamed;

import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;

import java.util.List;

public class WeexInitTask extends TimedLaunchTask {
    @Override
    public String getName() { return "WeexInitTask"; }

    @Override
    public List<Process> loadProcesses() { return LaunchUtils.toNonNullList(new Process[]{Process.MAIN}); }

    @Override
    public void execute(LaunchContext context) {
        LightAppRuntimeReverseInterface.getInterfaceImpl().initWeex();
    }
}
