package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the app does after a queued mic step of MicUnmuteQueue has run, by the step's name.
 * (MoziConfHelper registers them under the name ConfServiceRegistry, which the session's service
 * registry holds.)
 */
public final class MicActionHandlers {
    public interface Handler {
        void onDone(String name);
    }

    private static final Map<String, Handler> HANDLERS = new ConcurrentHashMap<>();

    private MicActionHandlers() {
    }

    public static void register(String name, Handler handler) {
        HANDLERS.put(name, handler);
    }

    static void onDone(String name) {
        Handler handler = name == null ? null : HANDLERS.get(name);
        if (handler != null) {
            handler.onDone(name);
        }
    }
}
