package unnamed;

/**
 * One traced step of the sync log: its lines go to the module's log under the step's tag until it
 * is ended.
 */
public class LogTrace {
    private final String tag;
    private final String module;

    public LogTrace(String tag, String module) {
        this.tag = tag;
        this.module = module;
    }

    public void info(String msg) {
        AppLogger.log(module, tag, msg);
    }

    public void warn(String msg) {
        AppLogger.warn(module, tag, msg);
    }

    public void error(String msg) {
        AppLogger.warn(module, tag, msg);
    }

    public void log(String msg) {
        info(msg);
    }
}
