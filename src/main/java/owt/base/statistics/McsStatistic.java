package owt.base.statistics;

import owt.base.log.OwtLog;

/** Where the statistic events of the OWT client go: the log. */
public final class McsStatistic {
    /** Takes the events in the app's own way; the log still gets each. */
    public interface StatisticHandler {
        void onEvent(StatisticEvent event);
    }

    private static volatile StatisticHandler handler;

    public static void setStatisticHandler(StatisticHandler statisticHandler) {
        handler = statisticHandler;
    }

    public static void onEvent(StatisticEvent event) {
        OwtLog.i("McsStatistic", event.eventName + " " + event);
        StatisticHandler current = handler;
        if (current != null) {
            current.onEvent(event);
        }
    }
}
