/*
 * Runs asynchronously after four framework tasks and hands the launch context to each
 * MobanLifecycle returned by MobanLifecycleDispatcher. It calls onAttachBaseContext on each one in
 * list order. The task is excluded from the isolated, service, daemon, push and MCS processes.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalkbase.multidexsupport.MobanLifecycle;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;

import java.util.List;

public class MobanTask extends AsyncLaunchTask {
    @Override
    public String getName() {
        return "MobanTask";
    }

    @Override
    public List<String> dependencyOn() {
        return LaunchUtils.toNonNullList(new String[]{"DingTalkFrameworkTask", "DoraemonTask", "UserTrackTask", "BundleFrameworkTask"});
    }

    @Override
    public List<Process> processExclude() {
        return LaunchUtils.toNonNullList(new Process[]{com.alibaba.dingtalk.startup.process.Process.ISOLATED, com.alibaba.dingtalk.startup.process.Process.SERVICE, com.alibaba.dingtalk.startup.process.Process.DAEMON, com.alibaba.dingtalk.startup.process.Process.PUSH, com.alibaba.dingtalk.startup.process.Process.MCS});
    }

    @Override
    public final void execute(LaunchContext launchContext) {
        Context context = launchContext.context;
        List<? extends MobanLifecycle> lifecycles = MobanLifecycleDispatcher.getLifecycles();
        // A null or empty list from the dispatcher means no callbacks are made, and the task
        // finishes without using the context.
        if (lifecycles != null && !lifecycles.isEmpty()) {
            for (MobanLifecycle lifecycle : lifecycles) {
                // An exception from one lifecycle stops the loop, so later entries are not called.
                lifecycle.onAttachBaseContext(context);
            }
        }
    }
}
