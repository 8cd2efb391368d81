package unnamed;

/**
 * The live module's log of one part, each line tagged with the part's name.
 */
public class LiveLogger {
    private final String tag;

    public LiveLogger(String tag) {
        this.tag = tag;
    }

    public void logEvent(String event) {
        LogHelper.logLive(tag, "-", event);
    }

    public void trace(String step) {
        LogHelper.logLive(tag, "-", step);
    }

    public void info(String message) {
        LogHelper.logLive(tag, "-", message);
    }
}
