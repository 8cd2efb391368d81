package unnamed;

import com.alibaba.dingtalk.cmailbase.mail.MailInterface;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;

import java.util.List;

public class MailAndSpaceInitTask extends TimedLaunchTask {
    @Override
    public final void execute(LaunchContext launchContext) {
        // The mail module and the space (files) module start together, mail first.
        MailInterface.getInstance().init(launchContext.application);
        SpaceInterface.getInstance().init(launchContext.application);
    }

    @Override
    public final List<Process> loadProcesses() {
        // Main process only.
        return LaunchUtils.toNonNullList(new Process[]{Process.MAIN});
    }

    @Override
    public String getName() {
        return "MailAndSpaceInitTask";
    }
}
