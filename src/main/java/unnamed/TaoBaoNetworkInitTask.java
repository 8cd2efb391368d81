package unnamed;

import com.alibaba.dingtalk.startup.LaunchContext;

import anet.channel.util.ALog;

/**
 * Sets up the network library: its log lines go to the program's log.
 */
public class TaoBaoNetworkInitTask extends TimedLaunchTask {
    @Override
    public String getName() {
        return "TaoBaoNetworkInitTask";
    }

    @Override
    public final void execute(LaunchContext launchContext) {
        ALog.setLog(new LogAdapter2());
    }
}
