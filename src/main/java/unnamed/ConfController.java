package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Follows the conference calls of this device: how far creating one got (createTracker) and what
 * became of each invite received (pendingState). Results go to the tracker.
 */
public final class ConfController {
    private static final ConfController INSTANCE = new ConfController();

    public final CreateTracker createTracker = new CreateTracker();
    public final PendingState pendingState = new PendingState();

    public static ConfController get() {
        return INSTANCE;
    }

    /** Steps of creating a conference, timed from the first start. */
    public static final class CreateTracker {
        private long startTime;
        private String step;

        public synchronized void reset() {
            startTime = 0;
            step = null;
        }

        public synchronized void start(String step) {
            if (startTime == 0) {
                startTime = System.currentTimeMillis();
            }
            this.step = step;
        }

        public synchronized void finish() {
            report("conf_create_success", 0);
        }

        public synchronized void finishWithCode(int code) {
            report("conf_create_fail", code);
        }

        private void report(String name, int code) {
            if (startTime == 0) {
                return;
            }
            ClassicUtEvent event = ClassicUtEvent.createEvent(name);
            event.properties.put("step", String.valueOf(step));
            event.properties.put("code", String.valueOf(code));
            event.properties.put("cost", String.valueOf(System.currentTimeMillis() - startTime));
            ConfTracker.getInstance().track(event);
            reset();
        }
    }

    /** Each invite's way from being received to being joined or ended, by conference id. */
    public static final class PendingState {
        private final Map<String, String> states = new ConcurrentHashMap<>();

        public void onInvited(String confId) {
            put(confId, "invited");
        }

        public void onIncoming(String confId, String step) {
            put(confId, "incoming_" + step);
        }

        public void onIncomingJoin(String confId, String step) {
            put(confId, "join_" + step);
        }

        public void onRunning(String confId) {
            finish(confId, "running");
        }

        public void onEnded(String confId, int code) {
            finish(confId, "ended_" + code);
        }

        private void put(String confId, String state) {
            if (confId != null) {
                states.put(confId, state);
            }
        }

        private void finish(String confId, String result) {
            String last = confId == null ? null : states.remove(confId);
            if (last == null) {
                return;
            }
            ClassicUtEvent event = ClassicUtEvent.createEvent("conf_incoming_result");
            event.properties.put("last", last);
            event.properties.put("result", result);
            ConfTracker.getInstance().track(event);
        }
    }
}
