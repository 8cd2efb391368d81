/*
 * Runs asynchronously in the MCS process only, after four named tasks. It initialises the dynamic
 * shared-library loader with the launch context and passes the crash reporter's recorded startup
 * time to OWT.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalkbase.dso.DynamicSoManager;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;
import com.alibaba.motu.crashreporter.CrashReporter;

import java.util.List;

import owt.base.OWT;

public class McsRemoteInitTask extends AsyncLaunchTask {
    @Override
    public String getName() {
        return "McsRemoteInitTask";
    }

    @Override
    public List<String> dependencyOn() {
        return LaunchUtils.toNonNullList(new String[]{"DoraemonTask", "DingTalkBaseTask", "GaeaInterfaceInitTask", "CrashReportTask"});
    }

    @Override
    public final List<Process> loadProcesses() {
        return LaunchUtils.toNonNullList(new Process[]{com.alibaba.dingtalk.startup.process.Process.MCS});
    }

    @Override
    public final void execute(LaunchContext launchContext) {
        DynamicSoManager manager = DynamicSoManager.getInstance();
        Context context = launchContext.context;
        manager.soLoader.init(context);
        // STARTUP_TIME is read as a string and handed to NumberUtils.parseLong with 0L as the
        // default value.
        OWT.getInstance().setProcessStartupTime(NumberUtils.parseLong(CrashReporter.getInstance().getProperty("STARTUP_TIME"), 0L));
    }
}
