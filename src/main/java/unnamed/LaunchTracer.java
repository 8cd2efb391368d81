package unnamed;

import android.os.SystemClock;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named stages of the launch with their start and end: a stage's cost is end minus begin, in ms.
 * A stage may begin at a time taken earlier (the application's start time, wall clock).
 */
public final class LaunchTracer {
    private static final Map<String, Long> BEGINS = new LinkedHashMap<>();
    private static final Map<String, Long> COSTS = new LinkedHashMap<>();
    private static final Map<String, Boolean> WALL_CLOCK = new LinkedHashMap<>();

    private LaunchTracer() {
    }

    public static synchronized void begin(String stage) {
        BEGINS.put(stage, SystemClock.elapsedRealtime());
        WALL_CLOCK.put(stage, Boolean.FALSE);
    }

    /** Begins the stage at a wall-clock time taken before (System.currentTimeMillis()). */
    public static synchronized void begin(String stage, long startTimeMillis) {
        BEGINS.put(stage, startTimeMillis);
        WALL_CLOCK.put(stage, Boolean.TRUE);
    }

    public static synchronized void end(String stage) {
        Long begin = BEGINS.remove(stage);
        if (begin == null) {
            return;
        }
        long now = Boolean.TRUE.equals(WALL_CLOCK.remove(stage)) ? System.currentTimeMillis() : SystemClock.elapsedRealtime();
        COSTS.put(stage, now - begin);
    }

    /** Each ended stage with its cost in ms, as text. */
    public static synchronized Map<String, String> getStages() {
        Map<String, String> stages = new LinkedHashMap<>();
        for (Map.Entry<String, Long> entry : COSTS.entrySet()) {
            stages.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return stages;
    }
}
