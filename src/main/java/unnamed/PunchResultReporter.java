package unnamed;

import com.alibaba.android.dingtalk.smartwork.punchevent.idl.model.PunchEventModel;

/**
 * Reports how a punch event's checks went, to the punch log.
 */
public final class PunchResultReporter {
    private static final PunchResultReporter INSTANCE = new PunchResultReporter();

    private PunchResultReporter() {
    }

    public static PunchResultReporter getInstance() {
        return INSTANCE;
    }

    /** The wifi check of the event: whether a wifi of the event's list was found, and whether any wifi was seen. */
    public void reportWifiCheck(PunchEventModel event, boolean matched, boolean hasSignals) {
        LogReporter2.log("punch_event", "PunchResult", StringUtils2.join("[WifiCheck] outerId=",
                event == null ? null : event.outerId, ", bizCode=", event == null ? null : event.bizCode,
                ", matched=", matched, ", hasSignals=", hasSignals));
    }
}
