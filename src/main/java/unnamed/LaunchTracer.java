package unnamed;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Traces spans of the launch ("launch", "launch_home"): begin and end, and the durations taken.
 */
public class LaunchTracer {
    private static final Map<String, Long> BEGUN = new HashMap<>();
    private static final Map<String, String> STAGES = new LinkedHashMap<>();

    public static synchronized void begin(String span) {
        BEGUN.put(span, SystemClock.elapsedRealtime());
    }

    public static synchronized void end(String span) {
        Long begin = BEGUN.remove(span);
        if (begin != null) {
            STAGES.put(span, String.valueOf(SystemClock.elapsedRealtime() - begin));
        }
    }

    /** The ended spans with their durations in ms. */
    public static synchronized Map<String, String> getStages() {
        return new LinkedHashMap<>(STAGES);
    }
}
