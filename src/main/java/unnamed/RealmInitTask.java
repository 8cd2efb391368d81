/*
 * Passes the application-create event to the Realm interface in the main process, as a timed
 * launch task rather than an async one.
 */
package unnamed;

import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;

import java.util.List;

public class RealmInitTask extends TimedLaunchTask {
    @Override
    public String getName() {
        return "RealmInitTask";
    }

    @Override
    public final List<Process> loadProcesses() {
        return LaunchUtils.toNonNullList(new Process[]{Process.MAIN});
    }

    @Override
    public final void execute(LaunchContext launchContext) {
        RealmInterface.getInstance().onApplicationCreate();
    }
}
