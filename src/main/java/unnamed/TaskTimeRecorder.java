package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Times named launch tasks; the finished ones are kept in records.
 */
public class TaskTimeRecorder {
    private static final TaskTimeRecorder INSTANCE = new TaskTimeRecorder();

    public final Records records = new Records();
    private final Map<String, Long> started = new HashMap<>();

    public static TaskTimeRecorder getInstance() {
        return INSTANCE;
    }

    public synchronized void start(String task) {
        started.put(task, System.currentTimeMillis());
    }

    public synchronized void stop(String task) {
        Long begin = started.remove(task);
        if (begin != null) {
            records.add(task + ":" + (System.currentTimeMillis() - begin));
        }
    }

    /** The finished tasks as "name:ms". */
    public static class Records {
        private List<String> items = new ArrayList<>();

        public synchronized void reset(List<String> fresh) {
            items = fresh;
        }

        synchronized void add(String item) {
            items.add(item);
        }

        public synchronized List<String> get() {
            return new ArrayList<>(items);
        }
    }
}
