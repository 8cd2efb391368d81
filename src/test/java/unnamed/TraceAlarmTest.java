package unnamed;

import static org.junit.Assert.assertEquals;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.impl.statistics.StatisticsImpl;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A conference call traced longer than its threshold raises the meeting's high-cost alarm. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class TraceAlarmTest {

    private static List<String> alarms() {
        List<String> alarms = new ArrayList<>();
        for (String event : ((StatisticsImpl) Doraemon.getArtifact("STATISTICS")).getEvents()) {
            if (event.startsWith("commit/mcs_android/mcs_alarm/")) {
                alarms.add(event);
            }
        }
        return alarms;
    }

    private static void endTrace(String function, long cost, boolean success) {
        ClientMonitorEvent event = TraceManager.getInstance().startTrace("conf-1", function);
        event.endTime = event.startTime + cost;
        if (success) {
            TraceManager.getInstance().success(event);
        } else {
            TraceManager.getInstance().fail(event, null);
        }
    }

    @Test
    public void slowCallsRaiseTheirAlarmAndOthersNone() {
        int before = alarms().size();
        // the rpc threshold is 10 s, the media join's 5 s; a cost equal to it is no alarm
        endTrace("app_join", 10000, true);
        endTrace("mcs_join", 5000, true);
        endTrace("app_leave", 60000, true);
        assertEquals(before, alarms().size());

        endTrace("app_join", 10001, true);
        endTrace("mcs_join", 6000, false);
        List<String> alarms = alarms();
        assertEquals(before + 2, alarms.size());
        assertEquals(true, alarms.get(before).contains("alarm_type=TYPE_MOZI_RPC_JOIN_HIGH_COST"));
        assertEquals(true, alarms.get(before).contains("high cost, cost: 10001, threshold: 10000"));
        assertEquals(true, alarms.get(before + 1).contains("alarm_type=TYPE_MOZI_MCS_JOIN_HIGH_COST"));
    }
}
