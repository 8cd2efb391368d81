package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Records what happens to a conference from its creation to its end (requests, results, media
 * toggles, the leave and destroy), one line per step with its conference id. The latest steps are
 * kept in memory for diagnosis, and each step is logged.
 */
public final class ConfCreateRecorder {
    private static final String TAG = "ConfCreateRecorder";
    private static final int MAX_RECORDS = 200;
    private static final ConfCreateRecorder INSTANCE = new ConfCreateRecorder();

    private final LinkedList<String> records = new LinkedList<>();

    public static ConfCreateRecorder getInstance() {
        return INSTANCE;
    }

    public static ConfCreateRecorder get() {
        return INSTANCE;
    }

    /** The kept steps, oldest first. */
    public synchronized List<String> getRecords() {
        return new ArrayList<>(records);
    }

    private void add(IConfSession session, String step, Object... details) {
        StringBuilder line = new StringBuilder(step).append(" conf=")
                .append(session == null ? null : session.getConfId());
        for (Object detail : details) {
            line.append(' ').append(detail);
        }
        String text = line.toString();
        synchronized (this) {
            records.add(text);
            if (records.size() > MAX_RECORDS) {
                records.removeFirst();
            }
        }
        DDLog.d(TAG, text);
    }

    public void onPublishStart(IConfSession session, String publicationId) {
        add(session, "yuv_publish_start", publicationId);
    }

    public void onPublishStop(IConfSession session, String publicationId) {
        add(session, "yuv_publish_stop", publicationId);
    }

    public void onMuteChanged(IConfSession session, String publicationId) {
        add(session, "yuv_publish_mute", publicationId);
    }

    public void record(IConfSession session, Object request) {
        add(session, "create_request", request);
    }

    /** A media event of the session, by its code, with the engine's details. */
    public void record(IConfSession session, int code, Object extra) {
        add(session, "media_event", code, extra);
    }

    public void recordAudioInterruptStart(IConfSession session) {
        add(session, "audio_interrupt_start");
    }

    public void recordAudioInterruptStop(IConfSession session) {
        add(session, "audio_interrupt_stop");
    }

    public void recordPstnRinging(IConfSession session) {
        add(session, "pstn_ringing");
    }

    public void recordPstnOffHook(IConfSession session) {
        add(session, "pstn_offhook");
    }

    public void recordPstnEnd(IConfSession session) {
        add(session, "pstn_end");
    }

    public void onStartRecord(IConfSession session) {
        add(session, "cloud_record_start");
    }

    public void onStartRecordResult(IConfSession session, String code, String reason) {
        add(session, "cloud_record_start_result", code, reason);
    }

    public void onStopRecord(IConfSession session) {
        add(session, "cloud_record_stop");
    }

    public void onStopRecordResult(IConfSession session, String code, String reason) {
        add(session, "cloud_record_stop_result", code, reason);
    }

    public void onRecordAborted(IConfSession session, String reason) {
        add(session, "cloud_record_aborted", reason);
    }

    public void recordSuccess(IConfSession session, Object request) {
        add(session, "create_success", request);
    }

    public void recordFailure(IConfSession session, Object request, ErrorInfo error) {
        add(session, "create_fail", request, ErrorInfo.describe(error));
    }

    public void recordCreateRequest(IConfSession session, Object request) {
        add(session, "create_conf", request);
    }

    public void recordCreateSuccess(IConfSession session, Object request) {
        add(session, "create_conf_success", request);
    }

    public void recordCreateFail(IConfSession session, Object request, ErrorInfo error) {
        add(session, "create_conf_fail", request, ErrorInfo.describe(error));
    }

    public void recordAccessInfoRequest(IConfSession session) {
        add(session, "access_info");
    }

    public void recordAccessInfoSuccess(IConfSession session) {
        add(session, "access_info_success");
    }

    public void recordAccessInfoFail(IConfSession session, ErrorInfo error) {
        add(session, "access_info_fail", ErrorInfo.describe(error));
    }

    public void recordAccept(IConfSession session, Object request) {
        add(session, "accept", request);
    }

    public void recordReject(IConfSession session, Object reason) {
        add(session, "reject", reason);
    }

    public void recordJoin(IConfSession session, Object request) {
        add(session, "join", request);
    }

    public void onJoinSuccess(IConfSession session) {
        add(session, "join_success");
    }

    public void onJoinFail(IConfSession session, ErrorInfo error) {
        add(session, "join_fail", ErrorInfo.describe(error));
    }

    public void recordClose(IConfSession session, int endedCode) {
        add(session, "close", endedCode);
    }

    public void recordLeave(IConfSession session, Object reason, boolean needRpc) {
        add(session, "leave", reason, needRpc);
    }

    public void recordDestroy(IConfSession session, int endedCode, String message) {
        add(session, "destroy", endedCode, message);
    }

    public void recordCameraToggle(IConfSession session, boolean open, Object cause) {
        add(session, "camera", open, cause);
    }

    public void recordSwitchCamera(IConfSession session, boolean front) {
        add(session, "switch_camera", front);
    }

    public void recordMicToggle(IConfSession session, boolean open, Object cause) {
        add(session, "mic", open, cause);
    }

    public void recordEvent(IConfSession session, Object code, Map<String, String> params) {
        add(session, "event", code, params);
    }

    public void recordStreamAdd(IConfSession session, Object videoType, Object origin) {
        add(session, "stream_add", videoType, origin);
    }
}
