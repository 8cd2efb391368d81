/*
 * Watches the phone's call state and pauses conference media while a cellular call rings or is
 * active. The constructor listens to session events and marks the member with sub-code 24 during
 * audio interrupts. onStart registers PstnCallListener with TelephonyManager, and onDestroy
 * unregisters it. On ringing or off-hook, an incoming or outgoing conference may first be rejected
 * or ended; otherwise enterPstnMode turns off camera, recording and playback and saves what to
 * restore. Idle calls endPstnMode, which restores these, partly on delayed tasks. Camera and
 * attend-state changes are reported through reportSelfStatus as status codes 8 and 6.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.conf.AudioType;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.ApiService;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;
import com.alibaba.android.mozisdk.conf.service.confrpc.RpcHelper;
import com.alibaba.android.mozisdk.statistic.Event;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.ArrayList;
import java.util.List;

import owt.base.McsCode;

@ServiceEngineRestrict(value = ServiceEngineRestrict.Scope.ALL)
public class PstnStateService extends BaseService implements ApiService {
    private static final String TAG = "PhoneStateService";

    /**
     * The audio route saved when PSTN mode starts. It is null when there is nothing to restore and
     * is cleared once restored.
     */
    private AudioType savedAudioType;

    /**
     * Three-way state: 0 means not yet captured, 1 means the camera was open before PSTN mode, 2
     * means it was closed. Only 1 reopens the camera at the end.
     */
    private int cameraWasOn = 0;

    /**
     * Set on the first entry into PSTN mode and never cleared in this class.
     */
    public boolean pstnEverEntered;

    /**
     * True between enterPstnMode and endPstnMode, so ringing followed by off-hook saves the media
     * state only once.
     */
    public boolean inPstnMode;

    private int savedSubState;

    private Context mContext;

    private TelephonyManager telephonyManager;

    private PstnCallListener phoneListener;

    public PstnStateService(Context context, IConfSession session) {
        mContext = context;
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        session4 = session;

        session4.addSessionEventListener(new IConfSession.SessionEventListener() {
            @Override
            public void onServerDisconnected() {
            }

            @Override
            public void onEvent(Event event) {
                // On an interrupt start, only an Active member with sub-code 0 moves to 24. On
                // stop, only sub-code 24 goes back to 0. PSTN sub-codes 22 and 23 are never
                // overwritten here. Status 6 is reported only when setAttendState succeeds.
                if(event.code == McsCode.kMcsAudioInterruptStart.getCode()) {
                    DDLog.d(TAG, "onAudioInterruptStart");
                    ConfCreateRecorder.getInstance().recordAudioInterruptStart(session4);
                    ConfMember self = session4.getSelf();
                    if (self != null && self.getAttendState() == ConfMember.AttendState.Active && self.getSubCode() == 0) {
                        if (self.setAttendState(ConfMember.AttendState.Active, 24, null)) {
                            session4.reportSelfStatus(Integer.valueOf(6));
                        }
                    }
                } else if (event.code == McsCode.kMcsAudioInterruptStop.getCode()){
                    DDLog.d(TAG, "onAudioInterruptStop");
                    ConfCreateRecorder.getInstance().recordAudioInterruptStop(session4);
                    ConfMember self = session4.getSelf();
                    if (self != null && self.getAttendState() == ConfMember.AttendState.Active && self.getSubCode() == 24) {
                        if (self.setAttendState(ConfMember.AttendState.Active, 0, null)) {
                            session4.reportSelfStatus(Integer.valueOf(6));
                        }
                    }

                }
            }
        });

        // Read once from the gray config. It decides whether the base lifecycle runs and whether
        // callbacks after the end are dropped.
        terminateAfterEnded = session4.getSessionConfig().getProperty(SessionConfig.GrayKey.FIX_TERMINATE_BY_PSTN_AFTER_ENDED);
    }

    IConfSession session4;

    private final boolean terminateAfterEnded;

    @Override
    public final void onStart() {
        // The base onStart runs only when terminateAfterEnded is set; onDestroy follows the same
        // rule.
        if (terminateAfterEnded)
            super.onStart();
        // The listener is created once and reused across restarts.
        if (phoneListener == null)
            phoneListener = new PstnCallListener();
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public void onDestroy() {
        if (terminateAfterEnded) {
            super.onDestroy();
        }

        // LISTEN_NONE unregisters the listener from call-state updates.
        if (phoneListener != null)
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
    }

    final class PstnCallListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);

            if (session4 == null)
                return;

            // destroyed is state from the base class. With the flag set, call changes after the
            // conference has ended are ignored.
            if (terminateAfterEnded && destroyed) {
                DDLog.d(TAG, "conf has ended, no longer listen for this callback.");
                return;
            }

            // Without IS_FIX_PSTN_INTERRUPT, only an Active member reacts. With it, every member
            // state reaches rejectOrTerminateCall.
            if (!session4.getSessionConfig().getProperty(SessionConfig.GrayKey.IS_FIX_PSTN_INTERRUPT)) {
                ConfMember self = session4.getSelf();
                if (self == null)
                    return;
                if (self.getAttendState() != ConfMember.AttendState.Active)
                    return;
            }

            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE: {
                    DDLog.d(TAG, "call state changed: CALL_STATE_IDLE");
                    endPstnMode();
                    break;
                }
                case TelephonyManager.CALL_STATE_RINGING: {
                    DDLog.d(TAG, "call state changed: CALL_STATE_RINGING");

                    ConfCreateRecorder.getInstance().recordPstnRinging(session4);

                    // If the conference was rejected or ended, PSTN mode is not entered.
                    if (rejectOrTerminateCall()) {
                        break;
                    }
                    enterPstnMode(state);
                    break;
                }
                case TelephonyManager.CALL_STATE_OFFHOOK: {
                    DDLog.d(TAG, "call state changed: CALL_STATE_OFFHOOK");

                    ConfCreateRecorder.getInstance().recordPstnOffHook(session4);

                    if (rejectOrTerminateCall()) {
                        break;
                    }
                    enterPstnMode(state);
                    // After entering PSTN mode, if the conference is set to hang up on interrupt,
                    // a host terminates it and anyone else leaves, both with code 23.
                    if (session4.getConfInfo() != null && session4.getConfInfo().isHangupOnPstnInterrupt()) {
                        DDLog.d(TAG, "hangup when pstn interrupt");
                        if (session4.getSelf() != null && session4.getSelf().isHost()) {
                            session4.terminate(23);
                        } else {
                            session4.leave(23);
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * 决定来电时，应该结束会议或拒绝会议
     *
     * @return true 拒绝或结束会议，false 什么都没做
     */
    private boolean rejectOrTerminateCall() {
        // With the fix flag: Incoming is rejected with reason code 3, Running is left alone
        // (attend state marks the call), and any other state is terminated. Without the flag, only
        // Incoming and Calling are ended.
        if (session4.getSessionConfig().getProperty(SessionConfig.GrayKey.IS_FIX_PSTN_INTERRUPT)) {
            if (session4 != null) {
                if (session4.getState() == IConfSession.ConfState.Incoming) {
                    DDLog.d(TAG, "end incoming conf by PSTN");

                    session4.reject(RejectReason.fromCode(3));

                    return true;
                } else if (session4.getState() == IConfSession.ConfState.Running) {
                    // 会议中，使用参会者状态指示
                } else {
                    DDLog.d(TAG, "end calling conf by PSTN");
                    session4.terminate();
                    return true;
                }
            }
            return false;
        }

        if (session4 != null) {
            if (session4.getState() == IConfSession.ConfState.Incoming) {
                DDLog.d(TAG, "end incoming conf by PSTN");

                session4.reject(RejectReason.fromCode(3));

                return true;
            } else if (session4.getState() == IConfSession.ConfState.Calling) {
                DDLog.d(TAG, "end calling conf by PSTN");
                session4.terminate();
                return true;
            }
        }
        return false;
    }

    private void enterPstnMode(int state) {
        if (session4 == null)
            return;

        DDLog.d(TAG, "enterPstnMode");

        // Collects status codes to report: 8 for a camera change, 6 for an attend-state change.
        List<Integer> scVec = new ArrayList<Integer>();

        // The saving block runs only on the first entry. A later off-hook after ringing skips it
        // and only moves the sub-code from 22 to 23.
        if (!inPstnMode) {
            TraceManager.getInstance().trace(ConfEngine.Holder.getInstance().getTraceContext(), "app_pstn_start");
            inPstnMode = true;
            pstnEverEntered = true;
            // The camera state is captured only when none is held, and the camera is then turned
            // off with cause PstnMode.
            if (cameraWasOn == 0) {
                cameraWasOn = session4.isCameraOpen() ? 1 : 2;
                session4.toggleCamera(false, ConfMember.StateCause.PstnMode);
                scVec.add(8);
            }
            session4.enableAudioRecord(false);
            session4.enableAudioPlay(false);
            // Saves the current route so endPstnMode can put it back after the call.
            savedAudioType = AudioDeviceHub.Holder.getInstance().getAudioType();
        }
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            // Sub-code 22 marks ringing and 23 marks an active call. Code 6 is added only if
            // setAttendState reports a change.
            if (session4.getSelf().setAttendState(ConfMember.AttendState.Active, 22, null)) {
                scVec.add(6);
            }
        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            if (session4.getSelf().setAttendState(ConfMember.AttendState.Active, 23, null)) {
                scVec.add(6);
            }
        }

        // A report is sent only if something changed, under a freshly generated request id.
        if (!CollectionUtils5.isEmpty(scVec)) {
            String requestId = RpcHelper.generateRequestIdV3();
            StatusReportModel stateCode = new StatusReportModel(requestId,
                    scVec.toArray(new Integer[0]));
            session4.reportSelfStatus(stateCode);
        }
    }

    private void endPstnMode() {
        // Returns early unless PSTN mode is active, so an idle state with no call before it
        // restores nothing.
        if (session4 == null || destroyed || !inPstnMode)
            return;
        DDLog.d(TAG, "endPstnMode");

        TraceManager.getInstance().trace(ConfEngine.Holder.getInstance().getTraceContext(), "app_pstn_end");

        ConfCreateRecorder.getInstance().recordPstnEnd(session4);

        inPstnMode = false;

        List<Integer> scVec = new ArrayList<Integer>();

        // The camera reopens only if it was open before, and the state is reset to 0 for the next
        // entry.
        if (cameraWasOn == 1) {
            session4.toggleCamera(true, ConfMember.StateCause.PstnMode);
            scVec.add(8);
        }
        cameraWasOn = 0;

        // Recording comes back after 1000 ms through PstnRecordRestoreTask, which checks the
        // session state again at that point.
        MainHandler5.getInstance().postDelayed(new PstnRecordRestoreTask(this), 1000);

        savedSubState = 0;
        // Playback is turned on immediately, but only when the session is Running.
        if (session4.getState() == IConfSession.ConfState.Running) {
            session4.enableAudioPlay(true);
        }

        // The route is restored now. For Speaker or Bluetooth it is applied again after 2000 ms,
        // if that route is still current.
        if (savedAudioType != null) {
            AudioDeviceHub.Holder.getInstance().restoreAudioType(savedAudioType);
            if (savedAudioType == AudioType.Speaker || savedAudioType == AudioType.Bluetooth) {
                MainHandler5.getInstance().postDelayed(new PstnAudioRestoreTask(this, savedAudioType), 2000);
            }
            savedAudioType = null;
        }

        if (session4.getState() == IConfSession.ConfState.Running) {
            AudioModeSetter.setAudioMode((AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE), AudioManager.MODE_IN_COMMUNICATION);
        }

        // Clears only the sub-codes that this service set (22 or 23), so another state such as 24
        // is kept.
        if(session4.getSelf().getSubCode() == 22 ||
                session4.getSelf().getSubCode() == 23) {
            if (session4.getSelf().setAttendState(ConfMember.AttendState.Active, 0, null)) {
                scVec.add(6);
            }
        }

        if (!CollectionUtils5.isEmpty(scVec)) {
            String requestId = RpcHelper.generateRequestIdV3();
            StatusReportModel stateCode = new StatusReportModel(
                    requestId, scVec.toArray(new Integer[0]));
            session4.reportSelfStatus(stateCode);
        }
    }

}
