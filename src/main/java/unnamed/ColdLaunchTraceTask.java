/*
 * Logs one "Page_PersonInfo_ColdLaunch" custom tracking event, with null properties, each time the
 * task runs.
 */
package unnamed;

import com.alibaba.dingtalk.startup.LaunchContext;

public class ColdLaunchTraceTask extends TimedLaunchTask {
    @Override
    public String getName() {
        return "ColdLaunchTraceTask";
    }

    @Override
    public final void execute(LaunchContext launchContext) {
        TrackerManager.getTracker().customEvent("Page_PersonInfo_ColdLaunch", null);
    }
}
