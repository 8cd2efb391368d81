package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Tracks the steps of a payment authorization ("1" auth info, "2" payment app, "3" access token):
 * each step started, succeeded or failed with a code, logged when the authorization ends.
 */
public final class AuthTracker {

    public static final class SingletonHolder {
        public static final AuthTracker INSTANCE = new AuthTracker();
    }

    private final Map<String, String> steps = new LinkedHashMap<String, String>();

    public synchronized void reset() {
        steps.clear();
    }

    public synchronized void start(String step) {
        steps.put(step, "started");
    }

    public synchronized void succeed(String step) {
        steps.put(step, "succeeded");
    }

    public synchronized void fail(String step, String code, String subCode) {
        steps.put(step, "failed " + code + (subCode == null || subCode.isEmpty() ? "" : "/" + subCode));
        PayCodeLogger.log("AuthTracker", "auth ended: ", steps);
    }

    public synchronized void finish() {
        PayCodeLogger.log("AuthTracker", "auth ended: ", steps);
    }
}
