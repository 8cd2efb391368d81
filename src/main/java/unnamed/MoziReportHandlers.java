package unnamed;

import com.alibaba.android.mozisdk.statistic.Event;
import com.alibaba.android.mozisdk.statistic.StatisticReporter;

import owt.base.statistics.McsStatistic;
import owt.base.statistics.StatisticEvent;
import owt.base.utils.SdkStatsList;

/** The app's reporters of the conference engine: each event goes to the tracker by name. */
public final class MoziReportHandlers {
    private MoziReportHandlers() {
    }

    static void track(String name, String key, String value) {
        ClassicUtEvent event = ClassicUtEvent.createEvent(name);
        event.properties.put(key, value);
        ConfTracker.getInstance().track(event);
    }

    public static final class Reporter implements StatisticReporter {
        @Override
        public boolean onEvent(Event e) {
            track("mozi_event_" + e.name, "data", e.data);
            return true;
        }

        @Override
        public boolean onSDKStats(SdkStatsList stats) {
            track("mozi_sdk_stats", "stats", String.valueOf(stats));
            return true;
        }

        @Override
        public boolean onException(int code, String message) {
            track("mozi_exception", "code", code + " " + message);
            return true;
        }

        @Override
        public boolean onFlowBegin(ClientMonitorEvent event) {
            track("mozi_flow_begin", "function", event.function);
            return true;
        }

        @Override
        public boolean onSuccess(ClientMonitorEvent event) {
            track("mozi_flow_success", "function", event.function);
            return true;
        }

        @Override
        public boolean onFail(ClientMonitorEvent event, ErrorInfo error) {
            track("mozi_flow_fail", "function", event.function + " " + ErrorInfo.toMessage(error));
            return true;
        }
    }

    public static final class StatisticHandler implements McsStatistic.StatisticHandler {
        @Override
        public void onEvent(StatisticEvent event) {
            track("mcs_" + event.eventName, "time", String.valueOf(event.timestamp));
        }
    }
}
