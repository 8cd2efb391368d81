/*
 * Process-wide singleton holding state shared with ProcessTracePrinter: a pause flag that stops
 * tracing, and a count of how many times each message target has been dispatched.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ProcessTraceMonitor {
    public static volatile ProcessTraceMonitor instance;
    public boolean paused;
    public final Map<String, Integer> dispatchCounts = new ConcurrentHashMap<>();
    private ProcessTraceMonitor() {
    }

    public static ProcessTraceMonitor getInstance() {
        if (instance == null) {
            synchronized (ProcessTraceMonitor.class) {
                if (instance == null) {
                    instance = new ProcessTraceMonitor();
                }
            }
        }
        return instance;
    }
}
