package owt.base.utils;

/** One log line of the media engine's statistics. */
public class LogData {
    public final String content;

    public LogData(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return content;
    }
}
