package unnamed;

import com.alibaba.dingtalk.startup.monitor.ILaunchReporter;

import java.util.Map;

/**
 * Reports a finished launch trace: each task with its cost, as one line "name:cost,name:cost".
 */
public class LaunchTraceListener implements ILaunchReporter {
    @Override
    public void reportSummary(LaunchTrace trace) {
        if (trace == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Long> entry : trace.getTaskCosts().entrySet()) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(entry.getKey()).append(':').append(entry.getValue());
        }
        report(trace, builder.toString());
    }

    public long getAppStartTimeBySystemClock() {
        return 0L;
    }

    public void report(LaunchTrace trace, String allTasks) {
        LaunchRegistry.getLogger().i("launch", "[" + trace.name + "] cost " + trace.totalCost
                + (trace.finished ? "" : " unfinished" + trace.summary) + " tasks " + allTasks);
    }
}
