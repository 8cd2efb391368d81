package owt.base.utils;

import java.util.ArrayList;
import java.util.List;

/** One source's statistics in a media engine report, with its log lines. */
public class SdkStats {
    private final List<LogData> logs = new ArrayList<>();

    public List<LogData> getLogs() {
        return logs;
    }
}
