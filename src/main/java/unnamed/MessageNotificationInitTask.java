package unnamed;

import com.alibaba.android.dingtalkbase.notification.DtChannel;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;

import java.util.List;

public class MessageNotificationInitTask extends TimedLaunchTask {
    @Override
    public final void execute(LaunchContext launchContext) {
        // Declares the channels that message notifications post to: normal and muted messages.
        ChannelSettings channelSettings = ChannelSettings.getInstance();
        channelSettings.configureChannel(DtChannel.Message);
        channelSettings.configureChannel(DtChannel.Mute);
    }

    @Override
    public final List<Process> loadProcesses() {
        // Main process only.
        return LaunchUtils.toNonNullList(new Process[]{Process.MAIN});
    }

    @Override
    public String getName() {
        return "MessageNotificationInitTask";
    }
}
