package unnamed;

import com.alibaba.android.mozisdk.statistic.StatisticReporter;

/** Where the conference engine's events and flows are reported; the app sets the reporter. */
public final class ConfReportCenter {
    private static final ConfReportCenter INSTANCE = new ConfReportCenter();

    public volatile StatisticReporter reporter;

    public static ConfReportCenter get() {
        return INSTANCE;
    }
}
