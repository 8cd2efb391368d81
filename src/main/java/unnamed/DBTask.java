package unnamed;

import com.alibaba.bee.DBManager;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.doraemon.Doraemon;

import java.util.List;

/**
 * Sets up the database library before the messaging SDK opens its tables: its checks run outside
 * release mode.
 */
public class DBTask extends TimedLaunchTask {
    @Override
    public String getName() {
        return "DBTask";
    }

    @Override
    public List<String> dependencyOn() {
        return LaunchUtils.toNonNullList(new String[]{"DoraemonTask"});
    }

    @Override
    public final void execute(LaunchContext launchContext) {
        DBManager.enableDebuggable(Doraemon.MODE_RELEASE != Doraemon.getRunningMode());
    }
}
