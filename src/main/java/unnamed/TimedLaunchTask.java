/*
 * Base class for launch tasks that limits execution to chosen processes and logs how long each run
 * takes. run checks the current process against loadProcesses, then wraps the subclass's execute
 * between a begin log line and an end log line. createSerialThread gives subclasses a pooled
 * thread whose group is set to a concurrency of 1 and immediate priority.
 */
package unnamed;

import android.os.SystemClock;

import com.alibaba.android.rimet.RimetDDContext;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.Priority;

import java.util.List;

/**
 * A helper implementation of Task, some usual stats action will be auto support. :
 * <ol>
 * <li>1 Run task only when its load processes specified</li>
 * <li>2 Calculate and log time consuming</li>
 * </ol>
 */
public abstract class TimedLaunchTask extends BaseLaunchTask {

    /**
     * Excludes process {@code c} by default.
     *
     * @return exclusive processes
     */
    @Override
    public List<Process> processExclude() {
        return LaunchUtils.toNonNullList(Process.c);
    }

    @Override
    public final void run(LaunchContext launchContext) {
        long start = SystemClock.elapsedRealtime();
        List<Process> loadProcesses = this.loadProcesses(); // 1
        // A null list means no restriction, and an unidentified current process also runs the
        // task. Only a known process missing from the list returns early, and in that case nothing
        // is logged.
        if (null != loadProcesses) {
            Process currentProcess = CurrentProcessUtil.getCurrentProcess(launchContext.application);
            if (null != currentProcess && !loadProcesses.contains(currentProcess)) {
                return;
            }
        }
        String processName = CurrentProcessUtil.getCurrentProcessName(launchContext.context);
        // Log lines look like "[<process>-AutoLoginTask]--- end: 35", where the number is the
        // elapsed milliseconds from elapsedRealtime. start is taken before the process check, and
        // an exception thrown from execute skips the end line.
        String prefix = new StringBuilder("[").append(processName).append("-").append(getName()).append("]").toString();
        LaunchLogger.log("launchProgress", new StringBuilder(prefix).append("--- begin").toString());
        this.execute(launchContext);
        long end = SystemClock.elapsedRealtime(); // 2
        LaunchLogger.log("launchProgress", new StringBuilder(prefix).append("--- end: ").append(end - start).toString());
    }

    public abstract void execute(LaunchContext tc);

    protected static com.alibaba.doraemon.threadpool.Thread createSerialThread() {
        com.alibaba.doraemon.threadpool.Thread thread =
                (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");
        thread.addThread2Group(RimetDDContext.class.getSimpleName());
        thread.setGroupConcurrents(1);
        thread.setPriority(Priority.IMMEDIATE);
        return thread;
    }
}
