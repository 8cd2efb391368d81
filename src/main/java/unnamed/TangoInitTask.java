package unnamed;

import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;
import com.alibaba.dingtalk.tango.base.TangoInterface;

import java.util.List;

/**
 * Desc:TANGO 初始化
 */
public class TangoInitTask extends BaseStartupTask {
    @Override
    public final void launch(LaunchContext context) {
        // The returned instance is discarded; the call only makes sure the singleton is created
        // during launch.
        TangoInterface.getInstance();
    }

    @Override
    public final List<Process> getProcesses() {
        return Lists.toNonNullList(new Process[]{Process.MAIN});
    }

    @Override
    public String getName() {
        return "TangoInitTask";
    }
}
