// Stands in for the meeting server's conference calls (IAppService, MoziCoreAppService and
// MoziConfAppService, reached as "/r/<service>/<method>" on the long-connection stand-in), in
// memory: a conference created is kept with its title (the value "title" it shares), its caller (in
// the caller's role: its host) and callees (plain members); joining, leaving and closing
// change its members, which the heartbeat, join info and token answers are made from; how each
// member's stream is mixed is kept too, and the values the conference shares (its extension), which
// its creator changes (and the flash sharing stand-in, its running sharing) and the members' heartbeats then carry, and its media status, which its creator's room commands
// (mute all, unmute all) set. The token names the room of the OWT conference server
// stand-in that the media client then enters. Each conference has a room code it is also found by; a
// calendar event's booking makes (or finds) its conference, and the person's bookings are listed; an
// invitation shared into a chat is sent there as the person's text (on the messaging stand-in), and the
// chat's running conference is then found by it.
package com.alibaba.android.mozisdk.server;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.mozi.client.alirtc.IAppService;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziCloseConfModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziCloseConfResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfCommonResult;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfUserModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConferenceCreateModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConferenceCreateResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetConfTokenModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetConfTokenResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetJoinInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetJoinInfoResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziHeartbeatModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziHeartbeatResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziJoinConfModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziJoinConfResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziLeaveConfModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziLeaveConfResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMixStreamModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziRoomCommandModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziRoomCommandResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUpdateConfExtensionModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziScheduleConfModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziShareConfToIMModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUniQueryConfModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUniQueryConfResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.ReservedConfCalendarModel;
import com.alibaba.android.mozisdk.mozi.idl.models.ReservedConfCalendarRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.ReservedConfCalendarResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryEngineModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryEngineResultModel;
import com.alibaba.wukong.server.ImServer;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziConfAppService;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziCoreAppService;
import com.alibaba.android.user.server.UserServer;
import com.alibaba.wukong.auth.AuthService;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;
import com.selrovel.protocol.server.LwpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MoziConfServer {
    private static final MoziConfServer INSTANCE = new MoziConfServer();
    /** ConfMember.AttendState as the server numbers it. */
    private static final int INVITED = 1;
    private static final int IN = 2;
    private static final int LEFT = 3;
    private static final long HEARTBEAT_MILLIS = 30000L;

    private final Map<String, Conf> confs = new LinkedHashMap<String, Conf>();
    private long nextId = 1;

    static final class Conf {
        final MoziConfInfoModel info = new MoziConfInfoModel();
        final Map<String, MoziConfUserModel> users = new LinkedHashMap<String, MoziConfUserModel>();
        /** How each published stream is mixed into the conference's mixed stream, by stream id. */
        final Map<String, String> mixes = new LinkedHashMap<String, String>();
        /** Who created the conference: the one who may change the values it shares. */
        String creator;
        long seq;
        /** Muted by the host with no self-unmute allowed. */
        boolean forceMuted;
        /** The calendar event it was booked from, and the id the booking gave it (null when none). */
        Long calendarId;
        String virtualConferenceId;
        /** The chats its invitation was sent into, the latest last. */
        final java.util.List<String> sharedCids = new ArrayList<String>();
    }

    /** Room codes are numbers of nine digits, one for each conference. */
    private static final long ROOM_CODE_BASE = 100000000L;

    public static MoziConfServer get() {
        return INSTANCE;
    }

    public static void plugIn(LwpServer server) {
        UserServer.serve(server, IAppService.class, INSTANCE);
        UserServer.serve(server, MoziCoreAppService.class, INSTANCE);
        UserServer.serve(server, MoziConfAppService.class, INSTANCE);
    }

    private static String me() {
        return String.valueOf(AuthService.getInstance().getOpenId());
    }

    /** A member of the conference: its creator is the caller (its host), the others plain members. */
    private static MoziConfUserModel user(Conf conf, String uid, int attendStatus) {
        MoziConfUserModel user = new MoziConfUserModel();
        user.userId = uid;
        user.role = uid.equals(conf.creator) ? ConfMember.ROLE_CALLER : ConfMember.ROLE_NORMAL;
        user.attendStatus = attendStatus;
        user.lastModifyTime = System.currentTimeMillis();
        return user;
    }

    private MoziConfInfoModel snapshot(Conf conf) {
        conf.info.userList = new ArrayList<MoziConfUserModel>(conf.users.values());
        return conf.info;
    }

    private static void fail(RequestHandler<?> handler, String code, String reason) {
        handler.caught(new ResultError(code, reason), null);
    }

    /** Keeps the conference with its title (a value it shares), its caller (calling) and callees (invited). */
    public synchronized void createConf(MoziConferenceCreateModel model, RequestHandler<MoziConferenceCreateResultModel> handler) {
        Conf conf = new Conf();
        conf.info.roomCode = String.valueOf(ROOM_CODE_BASE + nextId);
        conf.info.conferenceId = "conf" + nextId++;
        conf.info.bizType = model.bizType;
        conf.info.confType = model.confType;
        conf.info.startTime = String.valueOf(System.currentTimeMillis());
        if (model.title != null) {
            conf.info.extInfo = new LinkedHashMap<String, String>();
            conf.info.extInfo.put("title", model.title);
        }
        conf.creator = me();
        conf.users.put(me(), user(conf, me(), INVITED));
        if (model.calleeList != null) {
            for (String callee : model.calleeList) {
                conf.users.put(callee, user(conf, callee, INVITED));
            }
        }
        confs.put(conf.info.conferenceId, conf);
        MoziConferenceCreateResultModel result = new MoziConferenceCreateResultModel();
        result.conferenceId = conf.info.conferenceId;
        result.engineType = 0;
        result.rtcMode = model.rtcMode;
        result.mutualDial = false;
        handler.onSuccess(result);
    }

    /** The media room of a kept conference, entered as the signed-in person. */
    public synchronized void getConfToken(MoziGetConfTokenModel model, RequestHandler<MoziGetConfTokenResultModel> handler) {
        Conf conf = model == null ? null : confs.get(model.conferenceId);
        if (conf == null || conf.info.endTime != null) {
            fail(handler, "404", "no such conference");
            return;
        }
        MoziGetConfTokenResultModel result = new MoziGetConfTokenResultModel();
        result.endpoint = "owt://conference/" + conf.info.conferenceId;
        try {
            result.token = new JSONObject().put("room", conf.info.conferenceId).put("user", me())
                    .put("role", "presenter").toString();
        } catch (JSONException e) {
            fail(handler, "500", e.getMessage());
            return;
        }
        handler.onSuccess(result);
    }

    public synchronized void joinConf(MoziJoinConfModel model, RequestHandler<MoziJoinConfResultModel> handler) {
        Conf conf = model == null ? null : confs.get(model.conferenceId);
        if (conf == null || conf.info.endTime != null) {
            fail(handler, "404", "no such conference");
            return;
        }
        MoziConfUserModel user = user(conf, me(), IN);
        user.participantId = model.participantId;
        user.nick = model.nick;
        user.avatarMediaId = model.avatarMediaId;
        user.micStatus = model.micStatus;
        user.cameraStatus = model.cameraStatus;
        user.cameraStreamId = model.cameraStreamId;
        user.micStreamId = model.micStreamId;
        user.startTimestamp = System.currentTimeMillis();
        conf.users.put(user.userId, user);
        conf.seq++;
        if (conf.info.acceptTime == null) {
            conf.info.acceptTime = String.valueOf(System.currentTimeMillis());
        }
        MoziJoinConfResultModel result = new MoziJoinConfResultModel();
        result.confInfo = snapshot(conf);
        result.statusSeqNum = conf.seq;
        result.heartBeatPeriodMillis = HEARTBEAT_MILLIS;
        result.totalNum = conf.users.size();
        result.activeNum = count(conf, IN);
        handler.onSuccess(result);
    }

    private static int count(Conf conf, int attendStatus) {
        int n = 0;
        for (MoziConfUserModel user : conf.users.values()) {
            if (user.attendStatus != null && user.attendStatus == attendStatus) {
                n++;
            }
        }
        return n;
    }

    /** Keeps how a member in the conference has its stream mixed. */
    public synchronized void mixStream(MoziMixStreamModel model, RequestHandler<MoziConfCommonResult> handler) {
        Conf conf = model == null ? null : confs.get(model.conferenceId);
        MoziConfUserModel user = conf == null ? null : conf.users.get(me());
        if (user == null || user.attendStatus != IN) {
            fail(handler, "404", "not in this conference");
            return;
        }
        conf.mixes.put(model.streamId, model.value);
        handler.onSuccess(new MoziConfCommonResult());
    }

    /** The one leaving is marked left; the conference ends when nobody is in any more. */
    public synchronized void leaveConf(MoziLeaveConfModel model, RequestHandler<MoziLeaveConfResultModel> handler) {
        Conf conf = model == null ? null : confs.get(model.conferenceId);
        MoziConfUserModel user = conf == null ? null : conf.users.get(me());
        if (user == null) {
            fail(handler, "404", "not in this conference");
            return;
        }
        user.attendStatus = LEFT;
        user.subStatus = model.subStatus;
        user.lastModifyTime = System.currentTimeMillis();
        conf.seq++;
        if (count(conf, IN) == 0) {
            conf.info.endTime = String.valueOf(System.currentTimeMillis());
        }
        handler.onSuccess(new MoziLeaveConfResultModel());
    }

    /** Tells the member's side the conference as it stands when it has changed since statusSeqNum. */
    public synchronized void heartbeat(MoziHeartbeatModel model, RequestHandler<MoziHeartbeatResultModel> handler) {
        Conf conf = model == null ? null : confs.get(model.conferenceId);
        if (conf == null) {
            fail(handler, "404", "no such conference");
            return;
        }
        MoziHeartbeatResultModel result = new MoziHeartbeatResultModel();
        result.code = conf.info.endTime == null ? 200 : 410;
        result.statusSeqNum = conf.seq;
        result.updateTime = System.currentTimeMillis();
        result.heartBeatPeriodMillis = (int) HEARTBEAT_MILLIS;
        if (Boolean.TRUE.equals(model.forceUpdate) || model.statusSeqNum == null || model.statusSeqNum < conf.seq) {
            result.confInfo = snapshot(conf);
        }
        handler.onSuccess(result);
    }

    /** Ends the conference for everyone still in or invited. */
    public synchronized void closeConf(MoziCloseConfModel model, RequestHandler<MoziCloseConfResultModel> handler) {
        Conf conf = model == null ? null : confs.get(model.conferenceId);
        if (conf == null) {
            fail(handler, "404", "no such conference");
            return;
        }
        for (MoziConfUserModel user : conf.users.values()) {
            user.attendStatus = LEFT;
        }
        conf.seq++;
        conf.info.endTime = String.valueOf(System.currentTimeMillis());
        handler.onSuccess(new MoziCloseConfResultModel());
    }

    /** The members already in the conference, in the order they came in. */
    public synchronized void getJoinInfo(MoziGetJoinInfoModel model, RequestHandler<MoziGetJoinInfoResultModel> handler) {
        Conf conf = model == null ? null : model.conferenceId == null ? byRoomCode(model.roomCode) : confs.get(model.conferenceId);
        if (conf == null) {
            fail(handler, "404", "no such conference");
            return;
        }
        MoziGetJoinInfoResultModel result = new MoziGetJoinInfoResultModel();
        result.joinList = new ArrayList<MoziConfUserModel>();
        for (MoziConfUserModel user : conf.users.values()) {
            if (user.attendStatus != null && user.attendStatus == IN) {
                result.joinList.add(user);
            }
        }
        result.index = result.joinList.size();
        if (model.conferenceId == null) {
            result.confInfo = snapshot(conf);
        }
        handler.onSuccess(result);
    }

    /** The creator, in the conference, changes the values it shares; the others' heartbeats then carry them. */
    public synchronized void updateConfExtension(MoziUpdateConfExtensionModel model, RequestHandler<MoziConfCommonResult> handler) {
        Conf conf = model == null ? null : confs.get(model.conferenceId);
        if (conf == null || conf.info.endTime != null) {
            fail(handler, "404", "no such conference");
            return;
        }
        MoziConfUserModel self = conf.users.get(me());
        if (self == null || self.attendStatus == null || self.attendStatus != IN || !me().equals(conf.creator)) {
            fail(handler, "403", "not the conference's host");
            return;
        }
        if (model.extension != null) {
            Map<String, String> ext = new LinkedHashMap<String, String>();
            if (conf.info.extInfo != null) {
                ext.putAll(conf.info.extInfo);
            }
            ext.putAll(model.extension);
            conf.info.extInfo = ext;
            conf.seq++;
        }
        MoziConfCommonResult result = new MoziConfCommonResult();
        result.code = 200;
        handler.onSuccess(result);
    }

    /** A value the conference shares set by another service (the running flash sharing); the heartbeats carry it. */
    public synchronized void putExtension(String conferenceId, String key, String value) {
        Conf conf = confs.get(conferenceId);
        if (conf == null || conf.info.endTime != null) {
            return;
        }
        Map<String, String> ext = new LinkedHashMap<String, String>();
        if (conf.info.extInfo != null) {
            ext.putAll(conf.info.extInfo);
        }
        ext.put(key, value);
        conf.info.extInfo = ext;
        conf.seq++;
    }

    /**
     * The host's commands to the whole room: 3 mutes all (members may unmute), 5 mutes all for good,
     * 4 lifts it. The conference's media status (bit 0: muted) changes, and the heartbeats carry it.
     */
    public synchronized void commandRoom(MoziRoomCommandModel model, RequestHandler<MoziRoomCommandResultModel> handler) {
        Conf conf = model == null ? null : confs.get(model.conferenceId);
        if (conf == null || conf.info.endTime != null) {
            fail(handler, "404", "no such conference");
            return;
        }
        MoziConfUserModel self = conf.users.get(me());
        if (self == null || self.attendStatus == null || self.attendStatus != IN || !me().equals(conf.creator)) {
            fail(handler, "403", "not the conference's host");
            return;
        }
        int type = model.commandType == null ? 0 : model.commandType;
        int status = conf.info.mediaStatus == null ? 0 : conf.info.mediaStatus;
        if (type == 3 || type == 5) {
            status |= 1;
        } else if (type == 4) {
            status &= ~1;
        } else {
            fail(handler, "400", "unknown room command " + type);
            return;
        }
        conf.forceMuted = type == 5;
        conf.info.mediaStatus = status;
        conf.info.mediaStatusLastModifyTime = System.currentTimeMillis();
        conf.seq++;
        handler.onSuccess(new MoziRoomCommandResultModel());
    }

    /** The conference's media status (bit 0: muted by the host), or 0 if none. */
    public synchronized int mediaStatus(String conferenceId) {
        Conf conf = confs.get(conferenceId);
        return conf == null || conf.info.mediaStatus == null ? 0 : conf.info.mediaStatus;
    }

    /** Whether the host's mute-all lets no member unmute. */
    public synchronized boolean isForceMuted(String conferenceId) {
        Conf conf = confs.get(conferenceId);
        return conf != null && conf.forceMuted;
    }

    private Conf byRoomCode(String roomCode) {
        for (Conf conf : confs.values()) {
            if (roomCode != null && roomCode.equals(conf.info.roomCode)) {
                return conf;
            }
        }
        return null;
    }

    /**
     * The conference of a calendar event's booking: the one booked under its id while it has not ended, else a new
     * video conference of the person, kept with the event.
     */
    public synchronized void scheduleConf(MoziScheduleConfModel model, RequestHandler<MoziConfInfoModel> handler) {
        if (model == null || model.virtualConferenceId == null) {
            fail(handler, "400", "no booked conference");
            return;
        }
        for (Conf conf : confs.values()) {
            if (model.virtualConferenceId.equals(conf.virtualConferenceId) && conf.info.endTime == null) {
                if (!conf.users.containsKey(me())) {
                    conf.users.put(me(), user(conf, me(), INVITED));
                }
                handler.onSuccess(snapshot(conf));
                return;
            }
        }
        Conf conf = new Conf();
        conf.info.roomCode = String.valueOf(ROOM_CODE_BASE + nextId);
        conf.info.conferenceId = "conf" + nextId++;
        conf.info.bizType = "video_conf";
        conf.info.confType = 0;
        conf.info.startTime = String.valueOf(System.currentTimeMillis());
        conf.creator = me();
        conf.users.put(me(), user(conf, me(), INVITED));
        conf.virtualConferenceId = model.virtualConferenceId;
        conf.calendarId = model.calendarId;
        confs.put(conf.info.conferenceId, conf);
        handler.onSuccess(snapshot(conf));
    }

    /** The booked conferences of the person (a member of them) that have not ended. */
    public synchronized void getReservedConfCalendarModel(ReservedConfCalendarRequestModel model,
                                                          RequestHandler<ReservedConfCalendarResultModel> handler) {
        ReservedConfCalendarResultModel result = new ReservedConfCalendarResultModel();
        result.calendars = new ArrayList<ReservedConfCalendarModel>();
        for (Conf conf : confs.values()) {
            if (conf.virtualConferenceId != null && conf.info.endTime == null && conf.users.containsKey(me())) {
                ReservedConfCalendarModel calendar = new ReservedConfCalendarModel();
                calendar.calendarId = conf.calendarId;
                calendar.virtualConferenceId = conf.virtualConferenceId;
                calendar.conferenceId = conf.info.conferenceId;
                result.calendars.add(calendar);
            }
        }
        handler.onSuccess(result);
    }

    /** Sends the invitation of a conference that has not ended into a chat of the person, as a text of them. */
    public synchronized void shareConfToIM(MoziShareConfToIMModel model, RequestHandler<MoziConfCommonResult> handler) {
        Conf conf = model == null ? null : confs.get(model.conferenceId);
        if (conf == null || conf.info.endTime != null) {
            fail(handler, "404", "no such conference");
            return;
        }
        try {
            ImServer.get().sendMessage(Long.parseLong(me()), model.conversationId, 1,
                    "Join the meeting " + conf.info.conferenceId + ", room code " + conf.info.roomCode);
        } catch (ImServer.Refused e) {
            fail(handler, e.code, e.getMessage());
            return;
        }
        conf.sharedCids.add(model.conversationId);
        MoziConfCommonResult result = new MoziConfCommonResult();
        result.code = 200;
        handler.onSuccess(result);
    }

    /** A conference by its id, else its room code, else the latest running one shared into the chat. */
    public synchronized void uniQueryConf(MoziUniQueryConfModel model, RequestHandler<MoziUniQueryConfResultModel> handler) {
        Conf conf = null;
        if (model != null && model.conferenceId != null) {
            conf = confs.get(model.conferenceId);
        } else if (model != null && model.roomCode != null) {
            conf = byRoomCode(model.roomCode);
        } else if (model != null && model.conversationId != null) {
            for (Conf c : confs.values()) {
                if (c.info.endTime == null && c.sharedCids.contains(model.conversationId)) {
                    conf = c;
                }
            }
        }
        if (conf == null) {
            fail(handler, "404", "no such conference");
            return;
        }
        MoziUniQueryConfResultModel result = new MoziUniQueryConfResultModel();
        result.confInfo = snapshot(conf);
        handler.onSuccess(result);
    }

    /** The engine a call runs on: the one (index 0) the conferences made here run on. */
    public synchronized void queryEngine(MoziQueryEngineModel model, RequestHandler<MoziQueryEngineResultModel> handler) {
        MoziQueryEngineResultModel result = new MoziQueryEngineResultModel();
        result.index = 0;
        result.joinList = new ArrayList<MoziConfUserModel>();
        handler.onSuccess(result);
    }
}
