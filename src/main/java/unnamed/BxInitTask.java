/*
 * Calls BxSdkInitializer.init during launch, using its own process exclusion list.
 */
package unnamed;

import com.alibaba.dingtalk.startup.LaunchContext;

import java.util.List;

public class BxInitTask extends TimedLaunchTask {

    @Override
    public String getName() {
        return "BxInitTask";
    }

    /**
     * Replaces the TimedLaunchTask default, which excludes only process c, with this list of
     * processes d, h, g, j and k.
     */
    @Override
    public List<com.alibaba.dingtalk.startup.process.Process> processExclude() {
        return LaunchUtils.toNonNullList(com.alibaba.dingtalk.startup.process.Process.d,
                com.alibaba.dingtalk.startup.process.Process.h,
                com.alibaba.dingtalk.startup.process.Process.g,
                com.alibaba.dingtalk.startup.process.Process.j,
                com.alibaba.dingtalk.startup.process.Process.k);
    }

    @Override
    public final void execute(LaunchContext launchContext) {
        BxSdkInitializer.init();
    }

}
