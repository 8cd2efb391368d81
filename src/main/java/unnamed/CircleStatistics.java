package unnamed;

import java.util.Map;

/** Counts what people do in the circle: each event is written to the circle's log. */
public final class CircleStatistics {
    private static final CircleStatistics INSTANCE = new CircleStatistics();

    public static CircleStatistics getInstance() {
        return INSTANCE;
    }

    public void commitEvent(String event, String page, Map<String, String> args) {
        CircleLog.log(page + " " + event + (args == null ? "" : " " + args));
    }
}
