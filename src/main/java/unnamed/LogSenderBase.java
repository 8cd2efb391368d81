package unnamed;

/**
 * Where the calendar widgets send their log lines; the program hands its own to CalendarContext.
 */
public abstract class LogSenderBase {
    public abstract void sendLogs(String... logs);
}
