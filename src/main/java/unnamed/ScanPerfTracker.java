package unnamed;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Times the steps of a scan: a point marks when a step was first reached, begin and end measure a
 * step, and each measured time is logged with the kind of scan.
 */
public class ScanPerfTracker {

    public static final class Holder {
        public static final ScanPerfTracker INSTANCE = new ScanPerfTracker();
    }

    private final Map<String, Long> points = new HashMap<String, Long>();
    private final Map<String, Long> starts = new HashMap<String, Long>();

    /** Marks the first time the point is reached; later calls keep the first. */
    public synchronized void recordPoint(String point) {
        if (!points.containsKey(point)) {
            points.put(point, SystemClock.elapsedRealtime());
        }
    }

    public synchronized void begin(String step) {
        starts.put(step, SystemClock.elapsedRealtime());
    }

    /** Logs the time since begin of the step; a step never begun is not logged. */
    public synchronized void end(String step, String type) {
        Long start = starts.remove(step);
        if (start != null) {
            ScanLog.log("ScanPerfTracker", "%s(%s): %d ms", step, type, SystemClock.elapsedRealtime() - start);
        }
    }
}
