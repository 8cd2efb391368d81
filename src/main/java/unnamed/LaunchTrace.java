/*
 * Records one launch run: the start and end times, one record per started task, and which expected
 * tasks never started. beginLaunch stores the expected names and the start time. beginTask and
 * endTask fill in per-task records, and finishLaunch works out the total and a summary of the
 * missing tasks. merge folds several traces into one, and getTaskCosts and getRecords expose the
 * results. All times are SystemClock.elapsedRealtime milliseconds.
 */
package unnamed;

import android.os.SystemClock;

import com.alibaba.dingtalk.startup.task.ILaunchTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class LaunchTrace {

    public final String name;
    
    private long startTime;
    private long endTime;
    public long totalCost;

    private final List<TaskRecord> records = new CopyOnWriteArrayList<>();
    /**
     * A name-indexed view of the same records. A task begun twice keeps only its latest record
     * here, while the list keeps both.
     */
    final Map<String, TaskRecord> recordMap = new ConcurrentHashMap<>();

    private final List<String> pendingNames = new CopyOnWriteArrayList<>();

    /**
     * Starts as true, so a trace that never had expected tasks counts as finished.
     */
    public boolean finished = true;

    /**
     * After finishLaunch, this holds the missing task names, each preceded by a dash.
     */
    public String summary = "";

    public LaunchTrace(String name) {
        this.name = name;
    }

    public final void beginLaunch(List<ILaunchTask> tasks) {
        startTime = SystemClock.elapsedRealtime();
        // A null list still sets the start time but leaves the trace finished.
        if (tasks == null) {
            return;
        }
        for (ILaunchTask task : tasks) {
            if (task != null) {
                pendingNames.add(task.getName());
            }
        }
        if (!pendingNames.isEmpty()) {
            finished = false;
        }
    }

    public final void beginTask(ILaunchTask task, String process) {
        if (task == null) {
            return;
        }
        final Thread thread = Thread.currentThread();

        TaskRecord record = new TaskRecord();
        record.taskName = task.getName();
        record.beginTime = SystemClock.elapsedRealtime();
        record.async = task.isAsync();
        record.processName = process;
        record.threadName = thread.getName();
        record.priority = thread.getPriority();

        recordMap.put(task.getName(), record);
        records.add(record);
    }

    public final void endTask(String taskName) {
        TaskRecord record = recordMap.get(taskName);

        if (record == null) {
            return;
        }
        // The cost is the elapsed milliseconds since beginTask. For example, it began at 1200 and
        // ended at 1450, so the cost is 250.
        long costTime = SystemClock.elapsedRealtime() - record.beginTime;
        record.costTime = costTime;
    }

    public final void finishLaunch() {
        endTime = SystemClock.elapsedRealtime();
        totalCost = endTime - startTime;

        // Any task that has a begin record counts as done, whether or not its cost was filled in.
        List<String> finishedRecords = new ArrayList<>();
        for (TaskRecord record : this.records) {
            if (record != null) {
                finishedRecords.add(record.taskName);
            }
        }

        // For example, with pending names A, B and C and records for A and B, C is left, finished
        // becomes false and the summary is "-C".
        pendingNames.removeAll(finishedRecords);
        finished = pendingNames.isEmpty();
        if (!finished) {
            StringBuilder builder = new StringBuilder();
            for (String name : pendingNames) {
                builder.append("-").append(name);
            }
            summary = builder.toString();
        }
    }

    public final Map<String, Long> getTaskCosts() {
        Map<String, Long> costs = new HashMap<String, Long>();
        for (TaskRecord record : this.records) {
            if (record != null) {
                // Tasks that share a name collapse to one entry, and the last record iterated
                // wins.
                costs.put(record.taskName, record.costTime);
            }
        }
        return costs;
    }

    public List<TaskRecord> getRecords() {
        return records;
    }

    public final static class TaskRecord {
        public String taskName;
        public long beginTime;
        public long costTime;
        public boolean async;

        public String processName;
        public String threadName;
        public int priority;
    }

    /**
     * With no traces, this returns an empty trace that counts as finished. Null entries are
     * skipped.
     */
    public static LaunchTrace merge(String name, LaunchTrace... traces) {
        LaunchTrace trace = new LaunchTrace(name);
        if (traces.length <= 0) {
            return trace;
        }

        long totalCost = 0;
        StringBuilder builder = new StringBuilder();
        long endTime = Long.MIN_VALUE + 1;
        long startTime = Long.MAX_VALUE;
        boolean finished = true;

        for (LaunchTrace launchTrace : traces) {
            if (launchTrace != null) {
                // totalCost is the sum of each trace's own total, not the overall span. For
                // example, traces spanning 100–300 and 80–350 give totals of 200 and 270 and a
                // merged total of 470. The merged start is 80 and the merged end is 350.
                totalCost += launchTrace.totalCost;
                startTime = launchTrace.startTime > startTime ? startTime : launchTrace.startTime;
                endTime = launchTrace.endTime > endTime ? launchTrace.endTime : endTime;
                trace.records.addAll(launchTrace.getRecords());
                // The merged trace is unfinished if any input is, and the missing-task summaries
                // are joined in input order.
                if (!launchTrace.finished) {
                    builder.append(launchTrace.summary);
                    finished = false;
                }
            }
        }

        trace.totalCost = totalCost;
        trace.startTime = startTime;
        trace.endTime = endTime;
        trace.finished = finished;
        trace.summary = builder.toString();
        return trace;
    }
}
