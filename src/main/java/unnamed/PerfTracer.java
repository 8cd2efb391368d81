package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Times the stages of building the home screen; the recorder logs them when flushed.
 */
public class PerfTracer {
    private static final PerfTracer INSTANCE = new PerfTracer();

    public final Recorder recorder = new Recorder();
    private final Map<String, Long> started = new LinkedHashMap<>();

    public static PerfTracer getInstance() {
        return INSTANCE;
    }

    public synchronized void start(String stage) {
        started.put(stage, System.nanoTime());
    }

    public synchronized void stop(String stage) {
        Long begin = started.remove(stage);
        if (begin != null) {
            recorder.record(stage, (System.nanoTime() - begin) / 1000000L);
        }
    }

    /** The finished stages with their times in ms. */
    public static class Recorder {
        private final Map<String, Long> stages = new LinkedHashMap<>();

        synchronized void record(String stage, long millis) {
            stages.put(stage, millis);
        }

        public synchronized void flush() {
            if (!stages.isEmpty()) {
                AppLogger.log("launch", "PerfTracer", stages.toString());
                stages.clear();
            }
        }
    }
}
