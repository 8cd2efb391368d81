/*
 * Changes camera and microphone mute state and sends member commands for one conference.
 * toggleMute first switches the local device through the session, then reports the change to the
 * server through the RPC layer. setMuteRemote and commandMembers fill a request from a
 * ConferenceRef. Their replies are only logged: callers get no result and nothing is retried.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.rpc.models.CommandMembersReqModel;
import com.alibaba.android.dingtalk.live.rpc.models.CommandMembersRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.SetMuteRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.LinkMicConfUserModel;
import com.alibaba.android.dingtalk.live.rpc.models.SetMuteReqModel;
import com.alibaba.android.mcslive.ILiveSession;
import com.alibaba.android.mcslive.LiveEngine;
import com.alibaba.android.mcslive.LiveMember;
import com.alibaba.android.mcslive.rpc.IRpc;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 静音控制
 */

public final class MuteController {
    /**
     * Immutable set of the three identifiers that every request in this class carries.
     */
    public final static class ConferenceRef {
        public final String conferenceId;
        public final String cid;
        public final String uuid;

        public ConferenceRef(String conferenceId, String cid, String uuid) {
            this.conferenceId = conferenceId;
            this.cid = cid;
            this.uuid = uuid;
        }
    }

    private final ILiveSession session;
    public final IRpc rpc;

    public MuteController(ILiveSession session, IRpc rpc) {
        this.session = session;
        this.rpc = rpc;
    }

    /**
     * Local state changes first, then the remote call, which runs even when session is null.
     * Multi-link sessions also receive StateCause.Self.
     */
    public final void toggleMute(ConferenceRef conferenceRef, ILiveSession.MuteType muteType, boolean muteToClose) {
        if (session != null) {
            // 首先设置本地RTC摄像头状态或者麦克风状态
            if (muteType == ILiveSession.MuteType.VIDEO) {
                if (session.isMultiLink()) {
                    session.toggleCamera(muteToClose, LiveMember.StateCause.Self);
                } else {
                    session.toggleCamera(muteToClose);
                }
            } else {
                if (session.isMultiLink()) {
                    session.toggleMic(muteToClose, LiveMember.StateCause.Self);
                } else {
                    session.toggleMic(muteToClose);
                }
            }
        }

        // 然后设置远端摄像头或者麦状态
        setMuteRemote(conferenceRef, muteType, !muteToClose);
    }

    public final void toggleMic(boolean disableMic) {
        if (session != null) {
            session.toggleMic(disableMic);
        }
    }

    public final void setMuteRemote(final ConferenceRef conferenceRef, final ILiveSession.MuteType muteType, boolean mute) {
        // Bad input is logged and dropped without throwing.
        if (conferenceRef == null || muteType == null || rpc == null) {
            LiveEngine.traceLog("MuteController", "muteRpc invalid params");
            return;
        }

        final SetMuteReqModel req = new SetMuteReqModel();
        req.conferenceId = conferenceRef.conferenceId;
        req.uuid = conferenceRef.uuid;
        req.cid = conferenceRef.cid;
        // The enum's code() value is what goes on the wire.
        req.muteType = muteType.code();
        req.mute = mute;

        rpc.setMute(req, new DDCallback<SetMuteRspModel>() {
            @Override
            public void onSuccess(SetMuteRspModel aVoid) {
                LiveEngine.traceLog("MuteController", "setMute success muteType=", muteType);
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                LiveEngine.traceLog("MuteController", "setMute error, code=",
                        String.valueOf(errorInfo.code), "; reason=", errorInfo.reason);
            }
        });
    }

    /**
     * conferenceRef, receiverList and rpc are used without null checks, so all three must be
     * non-null.
     */
    public final void commandMembers(final ConferenceRef conferenceRef, final int commandType, final List<Long> receiverList) {
        final CommandMembersReqModel req = new CommandMembersReqModel();
        req.conferenceId = conferenceRef.conferenceId;
        req.commandType = commandType;
        // The command content is always the fixed string "any"; commandType carries the meaning.
        req.commandContent = "any";
        req.receiverList = toLinkMicUserModels(receiverList);
        req.cid = conferenceRef.cid;
        req.uuid = conferenceRef.uuid;

        rpc.commandMembers(req, new DDCallback<CommandMembersRspModel>() {
            @Override
            public void onSuccess(CommandMembersRspModel aVoid) {
                LiveEngine.traceLog("MuteController", "commandMembers success commandType=", commandType,
                        "; receiverList=", receiverList);
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                DDLog.info("MuteController", "[mcs] setMute error, code = ", String.valueOf(errorInfo.code),
                        ", reason = ", errorInfo.reason);
            }
        });
    }

    /**
     * Each id becomes a user model with only userId set; the list is presized to the input size.
     */
    private static List<LinkMicConfUserModel> toLinkMicUserModels(List<Long> receiverList) {
        List<LinkMicConfUserModel> userModels = new ArrayList<LinkMicConfUserModel>(receiverList.size());
        // Elements are auto-unboxed, so the list must not hold null.
        for (long uid : receiverList) {
            LinkMicConfUserModel user = new LinkMicConfUserModel();
            user.userId = String.valueOf(uid);
            userModels.add(user);
        }
        return userModels;
    }
}
