package unnamed;

import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.doraemon.Doraemon;
import com.ut.mini.UTAnalytics;

import java.util.List;

/**
 * Starts user tracking: the statistics artifact is made, and the tracker reports the install's
 * channel with every hit.
 */
public class UserTrackTask extends TimedLaunchTask {
    @Override
    public String getName() {
        return "UserTrackTask";
    }

    @Override
    public List<String> dependencyOn() {
        return LaunchUtils.toNonNullList(new String[]{"DoraemonTask"});
    }

    @Override
    public final void execute(LaunchContext launchContext) {
        Doraemon.getArtifact("STATISTICS");
        UTAnalytics.getInstance().getDefaultTracker().setGlobalProperty("channel", ChannelUtils.getChannel(launchContext.context));
    }
}
