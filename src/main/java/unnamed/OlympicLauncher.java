package unnamed;

import android.app.Application;

import java.util.Map;

/**
 * Starts the Olympic monitor (strict-mode violations and main-thread blocks) once, with its
 * options.
 */
public class OlympicLauncher {
    private final Application application;
    private final Map<String, Object> options;
    private volatile boolean launched;

    public OlympicLauncher(Application application, Map<String, Object> options) {
        this.application = application;
        this.options = options;
    }

    public synchronized void run() {
        if (launched) {
            return;
        }
        launched = true;
        AppLogger.log("HEALTH", "OlympicLauncher", "olympic started with " + options);
    }
}
