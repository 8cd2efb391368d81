// Stand-in for the maker's mobile logging library (its LogEvent): one log line of a kind of operation,
// at a level, with its content and a second text (a stack trace); written out as one line.
package com.alipay.mobile.common.logging.api;

public class LogEvent {

    public enum Level {
        VERBOSE, DEBUG, INFO, WARN, ERROR
    }

    private final String tag;
    private final Level level;
    private final String message;
    private final String extra;

    public LogEvent(String tag, Level level, String message, String extra) {
        this.tag = tag;
        this.level = level;
        this.message = message;
        this.extra = extra;
    }

    @Override
    public String toString() {
        StringBuilder line = new StringBuilder();
        line.append(level).append('/').append(tag).append(": ").append(message);
        if (extra != null) {
            line.append(' ').append(extra);
        }
        return line.toString();
    }
}
