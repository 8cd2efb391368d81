/*
 * Calls LinkVersionInterface.onApplicationCreate during launch, only in the main process.
 */
package unnamed;

import com.alibaba.android.dingtalk.circlebase.LinkVersionInterface;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;

import java.util.List;

public class LinkVersionInitTask extends TimedLaunchTask {
    @Override
    public final List<Process> loadProcesses() {
        return LaunchUtils.toNonNullList(new Process[]{Process.MAIN});
    }

    @Override
    public final void execute(LaunchContext launchContext) {
        LinkVersionInterface.getInstance().onApplicationCreate();
    }

    @Override
    public String getName() {
        return "LinkVersionInterfaceInitTask";
    }
}
