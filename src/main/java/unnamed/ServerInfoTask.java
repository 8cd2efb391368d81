/*
 * Runs asynchronously after UserTrackTask and DingTalkFrameworkTask and asks the search and
 * contact modules to load server info. It runs in every process type except isolated, service,
 * daemon, push and MCS.
 */
package unnamed;

import com.alibaba.android.dingtalk.search.base.SearchInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;

import java.util.List;

public class ServerInfoTask extends AsyncLaunchTask {
    @Override
    public String getName() {
        return "ServerInfoTask";
    }

    @Override
    public List<String> dependencyOn() {
        return LaunchUtils.toNonNullList(new String[]{"UserTrackTask", "DingTalkFrameworkTask"});
    }

    @Override
    public List<Process> processExclude() {
        return LaunchUtils.toNonNullList(new Process[]{com.alibaba.dingtalk.startup.process.Process.ISOLATED, com.alibaba.dingtalk.startup.process.Process.SERVICE, com.alibaba.dingtalk.startup.process.Process.DAEMON, com.alibaba.dingtalk.startup.process.Process.PUSH, com.alibaba.dingtalk.startup.process.Process.MCS});
    }

    @Override
    public final void execute(LaunchContext launchContext) {
        // Search loads first; if it throws, the contact load does not run, since there is no try
        // between them.
        SearchInterface.getInstance().loadServerInfo();
        ContactInterface.getInstance().loadServerInfo(launchContext.context);
    }
}
