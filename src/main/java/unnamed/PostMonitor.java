package unnamed;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Follows each post task from its start stage to success or failure, and logs the outcome with
 * the time it took.
 */
public final class PostMonitor {

    private static final PostMonitor INSTANCE = new PostMonitor();

    private final Map<String, Long> startTimes = new HashMap<>();

    public static PostMonitor getInstance() {
        return INSTANCE;
    }

    /** Marks that the task reached the given stage; the first stage starts its clock. */
    public synchronized void endSub(String taskId, String stage) {
        if (taskId == null) return;
        if (!startTimes.containsKey(taskId)) startTimes.put(taskId, System.currentTimeMillis());
        Log.d("PostMonitor", taskId + " stage " + stage);
    }

    public synchronized void commitSuccess(String taskId) {
        Log.i("PostMonitor", taskId + " success in " + elapsed(taskId) + "ms");
    }

    public synchronized void commitFailed(String taskId, String errCode, String errMsg) {
        Log.w("PostMonitor", taskId + " failed " + errCode + " " + errMsg + " after " + elapsed(taskId) + "ms");
    }

    private long elapsed(String taskId) {
        Long start = taskId == null ? null : startTimes.remove(taskId);
        return start == null ? 0 : System.currentTimeMillis() - start;
    }
}
