package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.mozi.client.monitor.ClientMonitor;
import com.alibaba.android.mozisdk.statistic.Event;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.teleconf.mozi.statistics.StatisticAlarmJudge;
import com.alibaba.android.teleconf.operation.TeleConfAlarmHelper;

import java.util.Map;

import owt.base.utils.SdkStatsList;

/**
 * Traces the app-level steps of a conference (create, join, leave, close, ...): each step starts a
 * trace that ends in success or failure with its duration, and the media client's own reports come
 * here once it is set as ClientMonitor's delegate. Everything goes to the log.
 */
public final class TraceManager implements ClientMonitor.Delegate {
    private static final String TAG = "MoziTrace";
    private static final TraceManager INSTANCE = new TraceManager();

    public static TraceManager getInstance() {
        return INSTANCE;
    }

    public static TraceManager get() {
        return INSTANCE;
    }

    public ClientMonitorEvent startTrace(IConfSession session, String function) {
        return startTrace(session == null ? null : session.getConfId(), function);
    }

    public ClientMonitorEvent startTrace(String roomId, String function) {
        ClientMonitorEvent event = new ClientMonitorEvent(function, null);
        event.roomId = roomId;
        DDLog.d(TAG, "start " + function + " room=" + roomId);
        return event;
    }

    public ClientMonitorEvent startTraceById(String roomId, String function) {
        return startTrace(roomId, function);
    }

    /** A step with no duration: started and ended at once. */
    public void trace(String roomId, String function) {
        success(startTrace(roomId, function));
    }

    public void recordDisconnect(IConfSession session, String function) {
        onEventWithReason(session == null ? null : session.getConfId(), function, "disconnect");
    }

    @Override
    public void success(ClientMonitorEvent event) {
        if (event != null) {
            event.end();
            checkAlarm(event);
            DDLog.d(TAG, "success " + event.function + " room=" + event.roomId + " cost="
                    + (System.currentTimeMillis() - event.startTime));
        }
    }

    @Override
    public void fail(ClientMonitorEvent event, ErrorInfo error) {
        if (event != null) {
            event.end();
            checkAlarm(event);
            DDLog.e(TAG, "fail " + event.function + " room=" + event.roomId + " cost="
                    + (System.currentTimeMillis() - event.startTime) + ErrorInfo.describe(error));
        }
    }

    @Override
    public void onEvent(Event event) {
        if (event != null) {
            DDLog.d(TAG, "event " + event.name + " " + event.data);
        }
    }

    @Override
    public void onEvent(String method, String name) {
        DDLog.d(TAG, "event " + method + " " + name);
    }

    @Override
    public void onException(String method, int code, String message) {
        DDLog.e(TAG, "exception " + method + " " + code + " " + message);
    }

    @Override
    public void onStats(SdkStatsList list) {
    }

    @Override
    public void onEventWithReason(String method, String name, String reason) {
        DDLog.d(TAG, "event " + method + " " + name + " reason=" + reason);
    }

    @Override
    public void onEventWithExtras(String eventCode, String eventName, Map<String, String> extras) {
        DDLog.d(TAG, "event " + eventCode + " " + eventName + " " + extras);
    }

    /** Raises the alarm its judge finds for an ended trace (a call that took too long). */
    private static void checkAlarm(ClientMonitorEvent event) {
        // A trace the media client opens without a conference (a camera open) names no call to judge.
        if (event.getType() == null) {
            return;
        }
        StatisticAlarmJudge judge = StatisticAlarmJudge.createJudge(event.getType());
        if (judge != null && judge.needAlarm(event)) {
            TeleConfAlarmHelper.alarm(judge.getAlarmType(event), event.getType(), judge.getAlarmReason(event));
        }
    }
}
