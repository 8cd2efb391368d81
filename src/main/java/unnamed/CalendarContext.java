package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * What the calendar widgets get from the program: the application and where their log lines go.
 * The schedule screen hands both in when it is created.
 */
public final class CalendarContext {

    public static Application application;

    private static final Logger LOGGER = new Logger();

    private static LogSenderBase logSender;

    private CalendarContext() {
    }

    public static void setAppContext(Context context) {
        application = (Application) context.getApplicationContext();
    }

    public static void setLogSender(LogSenderBase sender) {
        logSender = sender;
    }

    public static Logger getLogger() {
        return LOGGER;
    }

    /** Hands log lines to the program's sender; without one they are dropped. */
    public static final class Logger {
        public void log(String... logs) {
            LogSenderBase sender = logSender;
            if (sender != null) {
                sender.sendLogs(logs);
            }
        }
    }
}
