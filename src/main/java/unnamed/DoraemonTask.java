package unnamed;

import android.content.pm.ApplicationInfo;

import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.doraemon.Doraemon;

/**
 * Starts Doraemon, the holder of the shared artifacts (threads, statistics, lifecycle...), with the
 * application and its running mode: debug for a debuggable build, release otherwise.
 */
public class DoraemonTask extends TimedLaunchTask {
    @Override
    public String getName() {
        return "DoraemonTask";
    }

    @Override
    public final void execute(LaunchContext launchContext) {
        boolean debuggable = (launchContext.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        Doraemon.init(launchContext.context, debuggable ? Doraemon.MODE_DEBUG : Doraemon.MODE_RELEASE);
    }
}
