/*
 * Keeps one lazily created, process-wide trace named MainLooper, which ProcessTracePrinter feeds
 * with begin and end events for main-looper messages. The trace reports only records with a
 * positive cost. NamedTask has an empty body and only carries a label, so a message can be tracked
 * like a launch task.
 */
package unnamed;

import com.alibaba.dingtalk.startup.LaunchContext;

import java.util.ArrayList;
import java.util.List;

public class MainLooperMonitor {
    public final LaunchTrace tracker;
    private static volatile MainLooperMonitor instance;
    private MainLooperMonitor() {
        tracker = new MainLooperTracker("MainLooper");
    }
    public static MainLooperMonitor getInstance() {
        // Double-checked locking; the volatile field keeps other threads from seeing a half-built
        // instance.
        if (instance == null) {
            synchronized (MainLooperMonitor.class) {
                if (instance == null) {
                    instance = new MainLooperMonitor();
                }
            }
        }
        return instance;
    }

    static final class MainLooperTracker extends LaunchTrace {
        public MainLooperTracker(String name) {
            super(name);
        }

        @Override
        public final List<LaunchTrace.TaskRecord> getRecords() {
            List<LaunchTrace.TaskRecord> records = super.getRecords();
            List<LaunchTrace.TaskRecord> fins = new ArrayList<>();
            for (TaskRecord record : records) {
                if (record == null) {
                    continue;
                }
                // Null records and records with zero or negative cost are left out of the returned
                // list.
                if (record.costTime > 0L) {
                    fins.add(record);
                }
            }
            return fins;
        }
    }

    static final class NamedTask extends AsyncLaunchTask {
        private final String name;

        public NamedTask(String name) {
            this.name = name;
        }

        @Override
        public final void execute(LaunchContext context) {
        }

        @Override
        public final String getName() {
            return name;
        }

    }
}
