package owt.base.statistics;

import owt.base.log.OwtLog;

/** Where the statistic events of the OWT client go: the log. */
public final class McsStatistic {
    public static void onEvent(StatisticEvent event) {
        OwtLog.i("McsStatistic", event.eventName + " " + event);
    }
}
