package unnamed;

import org.webrtc.mozi.McsEvent;

/** Which media engine events a live session reports to its error listeners: those of error level. */
public final class McsErrorFilter {
    public static boolean shouldReport(McsEvent event) {
        return event != null && event.level == McsEvent.McsEventLevel.kMcsEventError.getCode();
    }
}
