package unnamed;

import com.alibaba.android.rimet.alarm.AlarManager;

import java.util.Map;

/**
 * Checks the launch stages once the launch is over: a "launch" stage slower than
 * LaunchAlarmReporter.SLOW_LAUNCH_MS is reported to the alarm manager with all stage costs; the
 * reporter is then turned off so one launch alarms once.
 */
public final class LaunchAlarmTask implements Runnable {
    private final LaunchAlarmReporter reporter;

    public LaunchAlarmTask(LaunchAlarmReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void run() {
        if (!reporter.enabled) {
            return;
        }
        reporter.enabled = false;
        Map<String, String> stages = LaunchTracer.getStages();
        long cost;
        try {
            cost = Long.parseLong(stages.get("launch"));
        } catch (NumberFormatException e) {
            return;
        }
        if (cost <= LaunchAlarmReporter.SLOW_LAUNCH_MS) {
            return;
        }
        ErrorReport report = new ErrorReport("launch_slow", 2021080601);
        report.message = "launch took " + cost + "ms";
        for (Map.Entry<String, String> stage : stages.entrySet()) {
            report.addParam(stage.getKey(), stage.getValue());
        }
        AlarManager.getInstance().report(report, null, AppContextHolder3.getInstance().getContext());
    }
}
