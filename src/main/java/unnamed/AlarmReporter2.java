package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reports alarms: each is logged and kept, oldest first.
 */
public class AlarmReporter2 {
    private static final AlarmReporter2 INSTANCE = new AlarmReporter2();
    private final List<AlarmEvent> reported = Collections.synchronizedList(new ArrayList<AlarmEvent>());

    public static AlarmReporter2 getInstance() {
        return INSTANCE;
    }

    public void report(AlarmEvent event) {
        reported.add(event);
        AppLogger.log("alarm", event.module, StringUtils2.concat(String.valueOf(event.code), " ", event.message, " ", String.valueOf(event.extras)));
    }

    public List<AlarmEvent> getReported() {
        synchronized (reported) {
            return new ArrayList<>(reported);
        }
    }
}
