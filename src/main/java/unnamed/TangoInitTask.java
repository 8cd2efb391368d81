/*
 * Main-process launch task that only obtains the TangoInterface singleton and discards it, so any
 * Tango setup happens inside that getInstance call.
 */
package unnamed;

import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;
import com.alibaba.dingtalk.tango.base.TangoInterface;

import java.util.List;

/**
 * Desc:TANGO 初始化
 */
public class TangoInitTask extends TimedLaunchTask {
    @Override
    public final void execute(LaunchContext context) {
        TangoInterface.getInstance();
    }

    @Override
    public final List<Process> loadProcesses() {
        return LaunchUtils.toNonNullList(new Process[]{Process.MAIN});
    }

    @Override
    public String getName() {
        return "TangoInitTask";
    }
}
