/*
 * Statistic event "capture_filter" reporting a filter's name and its average per-frame cost in
 * milliseconds.
 */
package unnamed;

import owt.base.statistics.StatisticEvent;

public final class CaptureFilterEvent extends StatisticEvent {
    public String filterName;
    public long averageCostMs;

    public CaptureFilterEvent() {
        super("capture_filter");
    }
}
