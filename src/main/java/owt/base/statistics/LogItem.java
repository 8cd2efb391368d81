package owt.base.statistics;

import java.util.List;

/** One log entry of a conference: its type, conference, user and contents; the host is shared. */
public class LogItem {
    private static volatile String sHost;

    public final String type;
    public final String conferenceId;
    public final String userId;
    public final List<?> contents;
    public final String host;

    public LogItem(String type, String conferenceId, String userId, List<?> contents) {
        this.type = type;
        this.conferenceId = conferenceId;
        this.userId = userId;
        this.contents = contents;
        this.host = sHost;
    }

    public static void setHost(String host) {
        sHost = host;
    }
}
