package unnamed;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The APM monitors' state: the fragments seen last, and the procedures (a fragment's stages with their
 * times) ended and kept for upload.
 */
public final class MonitorState {
    private static final int MAX = 50;
    public static final FragmentTracker fragmentTracker = new FragmentTracker();
    private static final LinkedList<Map<String, Object>> PROCEDURES = new LinkedList<>();

    static synchronized void addProcedure(Map<String, Object> procedure) {
        PROCEDURES.add(procedure);
        if (PROCEDURES.size() > MAX) {
            PROCEDURES.removeFirst();
        }
    }

    public static synchronized List<Map<String, Object>> getProcedures() {
        return new ArrayList<>(PROCEDURES);
    }

    public static final class FragmentTracker {
        private final LinkedList<String> names = new LinkedList<>();

        public synchronized void recordFragment(String name) {
            names.add(name);
            if (names.size() > MAX) {
                names.removeFirst();
            }
        }

        public synchronized List<String> getFragments() {
            return new ArrayList<>(names);
        }
    }
}
