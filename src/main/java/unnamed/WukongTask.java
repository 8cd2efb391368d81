package unnamed;

import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.settings.CloudSettingService;

import java.util.List;

public class WukongTask extends TimedLaunchTask {
    @Override
    public final void execute(LaunchContext launchContext) {
        // The IM engine takes the latest version of its cloud settings; CloudSettingInitTask's listeners
        // hear the changes.
        IMEngine.getIMService(CloudSettingService.class).getLatestSetting(null);
    }

    @Override
    public final List<Process> loadProcesses() {
        // Main process only.
        return LaunchUtils.toNonNullList(new Process[]{Process.MAIN});
    }

    @Override
    public String getName() {
        return "WukongTask";
    }
}
