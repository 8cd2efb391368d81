/*
 * Asynchronous launch task that runs the exclusive module's create hook, then hands the
 * application context to every MobanLifecycle returned by MobanLifecycleDispatcher, in list order.
 * Instead of naming the processes it runs in, it lists five processes to leave out.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalkbase.multidexsupport.MobanLifecycle;
import com.alibaba.android.rimet.exclusive.ExclusiveInterface;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;

import java.util.List;

/**
 * Desc: 定制初始化
 */
public class ExclusiveCreateTask extends AsyncLaunchTask {
    @Override
    public final void execute(LaunchContext context) {
        ExclusiveInterface.getInstance().onApplicationCreate();
        // 初始化 moban lifecycles
        Context appContext = context.context;
        List<? extends MobanLifecycle> lifecycles = MobanLifecycleDispatcher.getLifecycles();
        // A null or empty lifecycle list skips the loop, so no lifecycle receives
        // onApplicationCreate.
        if (lifecycles != null && !lifecycles.isEmpty()) {
            for (MobanLifecycle itemLifecycle : lifecycles) {
                itemLifecycle.onApplicationCreate(appContext);
            }
        }
    }

    @Override
    public List<Process> processExclude() {
        return LaunchUtils.toNonNullList(new Process[]{Process.d, Process.h, Process.g, Process.j, Process.k});
    }

    @Override
    public String getName() {
        return "ExclusiveCreateTask";
    }
}
