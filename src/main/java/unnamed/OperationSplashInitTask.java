/*
 * Launch task that, in the main process only, asks the realm interface to set up the operation
 * splash; it reads nothing from the launch context.
 */
package unnamed;

import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;

import java.util.List;

public class OperationSplashInitTask extends TimedLaunchTask {
    @Override
    public String getName() { return "OperationSplashInitTask"; }

    @Override
    public List<Process> loadProcesses() { return LaunchUtils.toNonNullList(new Process[]{Process.MAIN}); }

    @Override
    public void execute(LaunchContext context) {
        RealmInterface.getInstance().initOperationSplash();
    }
}
