/*
 * Sends launch data to the startup log and to statistics. The static report sends one custom event
 * describing how the app was started. The instance report takes a trace and its task summary text.
 * It first lets the parent handle them and drops anything arriving more than five minutes after
 * app start. It then writes the summary to the startup log in pieces, and registers and commits a
 * statistics point whose measures are the per-task costs plus the total.
 */
package unnamed;

import android.os.SystemClock;

import com.alibaba.android.rimet.LauncherApplication;
import com.alibaba.dingtalk.startup.process.Process;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class LaunchStatsReporter extends LaunchTraceListener {
    /**
     * Cached statistics service, looked up on first use in report and kept afterwards; a lookup
     * that fails or throws leaves it null, so the next report tries again.
     */
    protected Statistics statistics;

    /**
     * Reports how the app was launched: the launch type and, for an intent, its action and whether
     * it came from the launcher.
     */
    public static void report(int launchType, android.content.Intent intent) {
        // The intent action goes through String.valueOf, so a missing action is sent as the text
        // "null"; with no intent only the launch type is sent.
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("launch_type", String.valueOf(launchType));
        if (intent != null) {
            params.put("action", String.valueOf(intent.getAction()));
            params.put("launcher", String.valueOf(intent.hasCategory(android.content.Intent.CATEGORY_LAUNCHER)));
        }
        TrackerManager.getStatistics().customEvent("dt-launch", "launch_stats", params);
    }

    @Override
    public final long getAppStartTimeBySystemClock() {
        // report subtracts this from SystemClock.elapsedRealtime(), so it must be on that same
        // clock for the five-minute cutoff to hold.
        return LauncherApplication.sAppStartTimeV2;
    }

    @Override
    public final void report(LaunchTrace trace, String allTasks) {
        // The parent report always runs, even when the age check below skips the rest.
        super.report(trace, allTasks);
        long elapsedRealtime = SystemClock.elapsedRealtime() - getAppStartTimeBySystemClock();
        // 300000 ms is five minutes after start; later reports stop here.
        if (elapsedRealtime > 300000L) {
            return;
        }
        List<String> batches = new ArrayList<>();
        int maxLogLength = 3000;
        if (allTasks.length() <= maxLogLength) {
            batches.add(allTasks);
        } else {
            String remaining = allTasks;
            // Cuts the text into 3000-character pieces, and the last remainder is added inside the
            // loop once it fits. Example: 7000 characters give 3000, 3000 and 1000.
            while (remaining.length() > maxLogLength) {
                batches.add(remaining.substring(0, maxLogLength));
                remaining = remaining.substring(maxLogLength);
                if (remaining.length() <= maxLogLength) {
                    batches.add(remaining);
                }
            }
        }
        for (String batch : batches) {
            AppLogger.log("startup", "", batch);
        }

        if (statistics == null) {
            try {
                statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
            } catch (Throwable ignored) { /* no-op */ }
        }
        // Registering must come before committing: it declares the dimensions and measure names
        // that commitValues then fills under the same module and trace name.
        if (statistics != null) {
            registerMeasures(trace);
            commitValues(trace, allTasks);
        }
    }

    private void registerMeasures(LaunchTrace trace) {
        Map<String, Long> costs = trace.getTaskCosts();
        DimensionSet dims = DimensionSet.create();
        dims.addDimension("tasksDetail");
        dims.addDimension("runProcess");
        dims.addDimension("result");
        dims.addDimension("errMsg");
        MeasureSet measures = MeasureSet.create();
        for (Map.Entry<String, Long> entry : costs.entrySet()) {
            measures.addMeasure(entry.getKey());
        }
        measures.addMeasure("allCost");
        statistics.register("dt-launch", trace.name, dims, measures);
    }

    private void commitValues(LaunchTrace trace, String allTasks) {
        Map<String, Long> costs = trace.getTaskCosts();
        DimensionValueSet dimValues = DimensionValueSet.create();
        dimValues.setValue("tasksDetail", allTasks);
        Process currentProcess = CurrentProcessUtil.getCurrentProcess(AppContextHolder3.getInstance().getApplication());
        // When the current process can't be resolved, the point is filed under the main process.
        if (currentProcess == null) {
            currentProcess = Process.MAIN;
        }
        dimValues.setValue("runProcess", currentProcess.getName());
        dimValues.setValue("result", trace.finished ? "Y" : "N");
        dimValues.setValue("errMsg", trace.summary);
        MeasureValueSet measureValues = MeasureValueSet.create();
        for (Map.Entry<String, Long> entry : costs.entrySet()) {
            measureValues.setValue(entry.getKey(), entry.getValue().longValue());
        }
        measureValues.setValue("allCost", trace.totalCost);
        statistics.commit("dt-launch", trace.name, dimValues, measureValues);
    }
}
