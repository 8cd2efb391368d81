package unnamed;

/** A log sink: warnings and errors go to the platform's print methods, a throwable as its stack trace. */
public abstract class BaseLogger {

    public abstract int printWarn(String tag, String msg);

    public abstract int printError(String tag, String msg);

    protected abstract String getStackTraceString(Throwable tr);

    public void info(String tag, String msg) {
        printWarn(tag, msg);
    }

    public void warn(String tag, Throwable e) {
        printWarn(tag, getStackTraceString(e));
    }

    public void error(String tag, Throwable e) {
        printError(tag, getStackTraceString(e));
    }
}
