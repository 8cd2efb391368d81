/*
 * Sets up the two XPN notification channels at launch in the main process, on OPPO and OnePlus
 * ROMs only. On any other ROM, execute does nothing.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.notification.DtChannel;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;
import com.alibaba.laiwang.xpn.utils.RomUtils;

import java.util.List;

public class NotificationTask extends TimedLaunchTask {
    @Override
    public String getName() {
        return "NotificationTask";
    }

    @Override
    public final List<Process> loadProcesses() {
        return LaunchUtils.toNonNullList(new Process[]{Process.MAIN});
    }

    @Override
    public final void execute(LaunchContext launchContext) {
        // Only OPPO and OnePlus ROMs need the push channels set up here
        if (RomUtils.isOppoRom() || RomUtils.isOnePlusRom()) {
            // Both channels go through the same ChannelSettings singleton, with one
            // configureChannel call each: the message channel first, then the negative channel.
            ChannelSettings channelSettings = ChannelSettings.getInstance();
            channelSettings.configureChannel(DtChannel.XPN_MESSAGE);
            channelSettings.configureChannel(DtChannel.XPN_NEGATIVE);
        }
    }
}
