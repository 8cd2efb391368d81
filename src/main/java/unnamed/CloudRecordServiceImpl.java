/*
 * Drives cloud recording of an Mcs conference through a state machine of Stopped, Starting,
 * Recording and Stopping, plus Aborted. A start or stop request first claims its transitional
 * state and reports to ConfCreateRecorder. It then sends the RPC, whose callback settles the
 * state. Separately, value changes on the conference's remote extension force the state to match
 * the server, including aborts. Each transition replaces the status object and notifies listeners
 * with the old and new status. The remote extension listener is added in the constructor and
 * removed only in onDestroy.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.cloudrecord.CloudRecordService;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;
import com.alibaba.android.mozisdk.framework.extension.ValueExtension;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziStartRecordModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziStopRecordModel;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 走mcs的云录制实现
 */
@ServiceEngineRestrict(ServiceEngineRestrict.Scope.MCS)
public final class CloudRecordServiceImpl extends BaseService implements CloudRecordService, ValueExtension.ValueChangeListener {

    /**
     * Iterated by publishStatus; registration rejects null and duplicate listeners.
     */
    private List<OnCloudRecordStatusChangeListener> listeners = new ArrayList<>();
    /**
     * Starts Stopped and is replaced on each change, so a caller holding an earlier status keeps
     * the old object.
     */
    private RecordStatus recordStatus = new RecordStatus(CloudRecordState.Stopped);
    private final IConfSession session2;


    public CloudRecordServiceImpl(IConfSession session) {
        session2 = session;
        session2.getRemoteExtension().addValueChangeListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        session2.getRemoteExtension().removeValueChangeListener(this);
    }

    @Override public void startCloudRecord() {
        MoziStartRecordModel startRecordModel = new MoziStartRecordModel();
        startRecordModel.conferenceId = session2.getConfId();
        // Only Stopped may move to Starting; a second start while Starting or Recording is logged
        // and dropped, with no RPC sent.
        if (!changeState(CloudRecordState.Starting)) {
            DDLog.error("CloudRecordServiceImpl", StringUtils3.concat("startCloudRecord: illegal state change, nowState=[", recordStatus.state.name(), "]"));
            return;
        }
        ConfCreateRecorder.getInstance().onStartRecord(session2);

        session2.getConfRpcService().startCloudRecord(startRecordModel, new RequestCallback() {
            @Override
            public void onException(String s, String s1, Throwable throwable) {
                DDLog.error("CloudRecordServiceImpl", StringUtils3.concat("startCloudRecord.onException: code = [", StringUtils3.concat(s), "], reason = [", StringUtils3.concat(s1), "]"));
                // A failed start returns to Stopped and passes the server's code and reason on.
                changeState(CloudRecordState.Stopped);
                ConfCreateRecorder.getInstance().onStartRecordResult(session2, s, s1);
            }

            @Override
            public void onLoadSuccess(Object result) {
                changeState(CloudRecordState.Recording);
                // Success is reported with code "200" and an empty reason.
                ConfCreateRecorder.getInstance().onStartRecordResult(session2, "200", "");
            }
        });
    }

    @Override public void stopCloudRecord() {
        MoziStopRecordModel stopRecordModel = new MoziStopRecordModel();
        stopRecordModel.conferenceId = session2.getConfId();
        // Only Recording may move to Stopping, so a stop while still Starting is refused.
        if (!changeState(CloudRecordState.Stopping)) {
            DDLog.error("CloudRecordServiceImpl", StringUtils3.concat("stopCloudRecord: illegal state change, nowState=[", recordStatus.state.name(), "]"));
            return;
        }
        ConfCreateRecorder.getInstance().onStopRecord(session2);

        session2.getConfRpcService().stopCloudRecord(stopRecordModel, new RequestCallback() {
            @Override
            public void onException(String s, String s1, Throwable throwable) {
                DDLog.error("CloudRecordServiceImpl", StringUtils3.concat("stopCloudRecord.onException: code = [", StringUtils3.concat(s), "], reason = [", StringUtils3.concat(s1), "]"));
                // A failed stop returns to Recording and re-reads the recorder id and nick from
                // the remote extension.
                changeState(CloudRecordState.Recording);
                ConfCreateRecorder.getInstance().onStopRecordResult(session2, s, s1);
            }

            @Override
            public void onLoadSuccess(Object result) {
                changeState(CloudRecordState.Stopped);
                ConfCreateRecorder.getInstance().onStopRecordResult(session2, "200", "");
            }
        });
    }

    @Override public void registerOnCloudRecordStatusChangeListener(OnCloudRecordStatusChangeListener onCloudRecordStatusChangeListener) {
        if (onCloudRecordStatusChangeListener != null && !listeners.contains(onCloudRecordStatusChangeListener)) {
            listeners.add(onCloudRecordStatusChangeListener);
        }
    }

    @Override public void unregisterOnCloudRecordStatusChangeListener(OnCloudRecordStatusChangeListener onCloudRecordStatusChangeListener) {
        if (onCloudRecordStatusChangeListener != null) {
            listeners.remove(onCloudRecordStatusChangeListener);
        }
    }

    @Override public RecordStatus getRecordStatus() {
        return recordStatus;
    }

    /**
     * Starting and Stopping are guarded, Recording and Stopped apply from any state, and Aborted
     * is published but returns false. For example, from Starting a remote status of "1" moves
     * straight to Recording before the start RPC answers.
     */
    private boolean changeState(CloudRecordState state) {
        if (state == CloudRecordState.Starting) {
            if (recordStatus.state != CloudRecordState.Stopped) return false;
            publishStatus(new RecordStatus(CloudRecordState.Starting));
            return true;
        } else if (state == CloudRecordState.Stopping) {
            if (recordStatus.state != CloudRecordState.Recording) return false;
            publishStatus(new RecordStatus(CloudRecordState.Stopping));
            return true;
        } else if (state == CloudRecordState.Recording) {
            // The recorder's identity is taken from the remote extension at the moment of the
            // change.
            String recorder_id = session2.getRemoteExtension().getValue("recorder_id");
            String recorder_nick = session2.getRemoteExtension().getValue("recorder_nick");
            publishStatus(new RecordStatus(CloudRecordState.Recording, recorder_id, recorder_nick, null));
            return true;
        } else if (state == CloudRecordState.Stopped) {
            publishStatus(new RecordStatus(CloudRecordState.Stopped));
            return true;
        } else if (state == CloudRecordState.Aborted) {
            String recorder_id = session2.getRemoteExtension().getValue("recorder_id");
            String recorder_nick = session2.getRemoteExtension().getValue("recorder_nick");
            String stop_reason = session2.getRemoteExtension().getValue("cloudRecordStopReason");
            publishStatus(new RecordStatus(CloudRecordState.Aborted, recorder_id, recorder_nick, stop_reason));
            return false;
        }
        return false;
    }

    /**
     * The field is updated before listeners run, so getRecordStatus called inside a listener
     * already returns the new status.
     */
    private void publishStatus(RecordStatus status) {
        RecordStatus oldStatus = recordStatus;
        recordStatus = status;
        for (OnCloudRecordStatusChangeListener listener : listeners) {
            listener.onCloudRecordStatusChange(oldStatus, status);
        }
    }

    @Override
    public void onValueChange(String key, String oldValue, String newValue) {
        // A change to the status key or to either recorder field resyncs from "cloudRecordStatus":
        // "1" means Recording, and anything else, null included, means Stopped. A stop reason of
        // "record_abort" publishes Aborted, and all other keys are ignored.
        boolean is_cloudRecordStatus = "cloudRecordStatus".equals(key);
        boolean is_recorder_info = "recorder_nick".equals(key) || "recorder_id".equals(key);
        boolean recorder_abort = "cloudRecordStopReason".equals(key) && "record_abort".equals(newValue);
        if (!is_cloudRecordStatus && !is_recorder_info) {
            if (recorder_abort) {
                changeState(CloudRecordState.Aborted);
                // Aborts are also reported to ConfCreateRecorder; remote status syncs are not.
                ConfCreateRecorder.getInstance().onRecordAborted(session2, "record_abort");
            }
        } else {
            String cloudRecordStatus = session2.getRemoteExtension().getValue("cloudRecordStatus");
            if ("1".equals(cloudRecordStatus)) {
                changeState(CloudRecordState.Recording);
            } else {
                changeState(CloudRecordState.Stopped);
            }
        }
    }
}
