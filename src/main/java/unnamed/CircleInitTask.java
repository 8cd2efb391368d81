/*
 * Launch task that, in the main process only, triggers the circle module's application-create hook
 * through the CircleInterface singleton and reports its name as CircleInitTask.
 */
package unnamed;

import com.alibaba.android.dingtalk.circlebase.CircleInterface;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;

import java.util.List;

public class CircleInitTask extends TimedLaunchTask {
    @Override
    public final void execute(LaunchContext context) {
        CircleInterface.getInstance().onApplicationCreate();
    }

    @Override
    public final List<Process> loadProcesses() {
        // Runs in Process.MAIN alone.
        return LaunchUtils.toNonNullList(new Process[]{Process.MAIN});
    }

    @Override
    public String getName() {
        return "CircleInitTask";
    }
}
