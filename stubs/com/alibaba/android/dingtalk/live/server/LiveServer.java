// Stands in for the live server's stream, record and one-stop live services (LiveStreamService,
// LiveRecordService, OnePunchLiveService, reached as "/r/<service>/<method>" on the long-connection
// stand-in): it keeps the lives started, by uuid, with their conversation, title and whether they
// are published or stopped, and answers from them; an unknown live is answered 404. The comment
// service keeps the texts sent into a live going on (pushed to the devices as the live's comment
// power message) and its listComments pages the comments kept on each live or record; a record shared with other chats
// keeps the chats it went to. A person joins a live's group
// (joinGroup) through its anchor, in ImServer; a group that needs its owner's approval keeps the
// person's application instead. A live keeps the anchor's share settings: its public type (broadcast
// beyond its group), its viewer share type, and its interaction setting (comments, praise, ...).
// A live started with link mic gets a conference for it (also as LiveLinkMicService): the viewers
// applying are kept in order and pushed to the devices as the live's link-mic list (para "10",
// 10003) and apply list (sync "10", 10007, type 5); the anchor's invite takes a viewer off the list
// onto the conference, invited, and is pushed to them (10007, type 1).
package com.alibaba.android.dingtalk.live.server;

import com.alibaba.android.avbase.idl.model.InteractCommentModel;
import com.alibaba.android.avbase.idl.model.InteractionTopicPushModel;
import com.alibaba.android.avbase.idl.model.LivePushMessageModel;
import com.alibaba.android.avbase.idl.model.ListCommentReqModel;
import com.alibaba.android.avbase.idl.model.ListCommentRspModel;
import com.alibaba.android.dingtalk.live.idl.client.LiveCommentService;
import com.alibaba.android.dingtalk.live.idl.client.LiveRecordService;
import com.alibaba.android.dingtalk.live.idl.client.LiveStreamService;
import com.alibaba.android.dingtalk.live.idl.client.OnePunchLiveService;
import com.alibaba.android.dingtalk.live.idl.models.CheckLivePermissionReq;
import com.alibaba.android.dingtalk.live.idl.models.CheckLivePermissionRsp;
import com.alibaba.android.dingtalk.live.idl.models.ListLiveRecordsReqModel;
import com.alibaba.android.dingtalk.live.idl.models.ListLiveRecordsRspModel;
import com.alibaba.android.dingtalk.live.idl.models.LiveDetailModel;
import com.alibaba.android.dingtalk.live.idl.models.LiveInfoModel;
import com.alibaba.android.dingtalk.live.idl.models.PermissionInfo;
import com.alibaba.android.dingtalk.live.idl.models.SendLiveTextMsgReqModel;
import com.alibaba.android.dingtalk.live.idl.models.SendLiveTextMsgRspModel;
import com.alibaba.android.dingtalk.live.idl.models.ShareLiveRecordReqModel;
import com.alibaba.android.dingtalk.live.idl.models.ShareLiveRecordRspModel;
import com.alibaba.android.dingtalk.live.idl.models.StopLiveReqModel;
import com.alibaba.android.dingtalk.live.idl.models.StopLiveRspModel;
import com.alibaba.android.dingtalk.live.linkmics.LiveLinkMicService;
import com.alibaba.android.dingtalk.live.linkmics.models.ApplyForLinkMicReqModel;
import com.alibaba.android.dingtalk.live.linkmics.models.ApplyForLinkMicRspModel;
import com.alibaba.android.dingtalk.live.linkmics.models.LinkMicAddMembersReqModel;
import com.alibaba.android.dingtalk.live.rpc.models.LinkMicAddMembersRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.LinkMicConfInfoModel;
import com.alibaba.android.dingtalk.live.rpc.models.LinkMicConfUserModel;
import com.alibaba.android.dingtalk.live.rpc.models.push.LinkMicApplyMemberPushModel;
import com.alibaba.android.dingtalk.live.rpc.models.push.LinkMicConfPushModel;
import com.alibaba.android.dingtalk.live.rpc.models.push.LinkMicInvitePushModel;
import com.alibaba.android.dingtalk.live.rpc.models.PublishLiveReqModel;
import com.alibaba.android.dingtalk.live.rpc.models.PublishLiveRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.StartLiveReqModel;
import com.alibaba.android.dingtalk.live.rpc.models.StartLiveRspModel;
import com.alibaba.android.user.server.UserServer;
import com.alibaba.android.dingtalk.userbase.idl.UserProfileModel;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.server.SyncServer;
import com.alibaba.wukong.sync.SyncConstants;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;
import com.selrovel.protocol.server.LwpServer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class LiveServer {
    /** A live's states, as LiveInfoModel.status carries them (3: ended, as the watch screens read it). */
    public static final int STARTED = 0, PUBLISHED = 1, STOPPED = 3;
    private static final LiveServer INSTANCE = new LiveServer();

    private final Map<String, LiveInfoModel> lives = new LinkedHashMap<String, LiveInfoModel>();
    /** The comments sent on each record, by live uuid (the room), oldest first. */
    private final Map<String, List<InteractCommentModel>> comments = new LinkedHashMap<String, List<InteractCommentModel>>();
    private long commentSeq;
    /** The chats each record has been shared with, by live uuid. */
    private final Map<String, List<String>> sharedCids = new LinkedHashMap<String, List<String>>();
    /** The link mic of each live started with it, by live uuid. */
    private final Map<String, LinkMic> linkMics = new LinkedHashMap<String, LinkMic>();
    private long linkMicVersion;

    /** A live's link mic: its conference, the viewers applying (in order) and those invited onto it. */
    public static final class LinkMic {
        public String conferenceId;
        public final List<Long> applying = new ArrayList<Long>();
        public final List<Long> invited = new ArrayList<Long>();
    }

    public static LiveServer get() {
        return INSTANCE;
    }

    public static void plugIn(LwpServer server) {
        UserServer.serve(server, LiveStreamService.class, INSTANCE);
        UserServer.serve(server, LiveRecordService.class, INSTANCE);
        UserServer.serve(server, OnePunchLiveService.class, INSTANCE);
        UserServer.serve(server, LiveCommentService.class, INSTANCE);
        UserServer.serve(server, LiveLinkMicService.class, INSTANCE);
    }

    public synchronized LiveInfoModel live(String liveUuid) {
        return liveUuid == null ? null : lives.get(liveUuid);
    }

    public synchronized void startLive(StartLiveReqModel req, RequestHandler<StartLiveRspModel> handler) {
        if (req == null || req.cid == null) {
            handler.caught(new ResultError("400", "no conversation"), null);
            return;
        }
        LiveInfoModel live = new LiveInfoModel();
        live.liveUuid = UUID.randomUUID().toString();
        live.cid = req.cid;
        live.title = req.title;
        live.enableLinkMic = req.enableLinkMic;
        live.status = STARTED;
        live.anchorId = AuthService.getInstance().getOpenId();
        live.startTime = System.currentTimeMillis();
        live.playUrl = "rtmp://localhost/live/" + live.liveUuid;
        lives.put(live.liveUuid, live);
        StartLiveRspModel rsp = new StartLiveRspModel();
        rsp.liveUuid = live.liveUuid;
        rsp.liveUrl = live.playUrl;
        rsp.status = STARTED;
        if (Boolean.TRUE.equals(req.enableLinkMic)) {
            LinkMic linkMic = new LinkMic();
            linkMic.conferenceId = "linkmic-" + live.liveUuid;
            linkMics.put(live.liveUuid, linkMic);
            rsp.conferenceId = linkMic.conferenceId;
        }
        handler.onSuccess(rsp);
    }

    public synchronized void publishLive(PublishLiveReqModel req, RequestHandler<PublishLiveRspModel> handler) {
        LiveInfoModel live = live(req == null ? null : req.liveUuid);
        if (live == null || live.status == STOPPED) {
            handler.caught(new ResultError("404", "no such live in progress"), null);
            return;
        }
        live.status = PUBLISHED;
        handler.onSuccess(new PublishLiveRspModel());
    }

    public synchronized void stopLive(StopLiveReqModel req, RequestHandler<StopLiveRspModel> handler) {
        LiveInfoModel live = live(req == null ? null : req.liveUuid);
        if (live == null) {
            handler.caught(new ResultError("404", "no such live"), null);
            return;
        }
        live.status = STOPPED;
        live.duration = System.currentTimeMillis() - live.startTime;
        handler.onSuccess(new StopLiveRspModel());
    }

    public synchronized void getLiveDetail(String cid, String liveUuid, RequestHandler<LiveDetailModel> handler) {
        LiveInfoModel live = live(liveUuid);
        if (live == null) {
            handler.caught(new ResultError("404", "no such live"), null);
            return;
        }
        LiveDetailModel detail = new LiveDetailModel();
        detail.liveInfo = live;
        detail.hls = live.status == STOPPED ? null : live.playUrl;
        handler.onSuccess(detail);
    }

    public synchronized void getLiveRecord(String cid, String liveUuid, RequestHandler<LiveInfoModel> handler) {
        LiveInfoModel live = live(liveUuid);
        if (live == null) {
            handler.caught(new ResultError("404", "no such record"), null);
        } else {
            handler.onSuccess(live);
        }
    }

    /** Whether the live is broadcast beyond its group (1) or kept in it (0); the live is answered. */
    public synchronized void updatePublicType(String cid, String liveUuid, Integer publicType, RequestHandler<LiveInfoModel> handler) {
        LiveInfoModel live = live(liveUuid);
        if (live == null) {
            handler.caught(new ResultError("404", "no such live"), null);
            return;
        }
        live.publicType = publicType;
        handler.onSuccess(live);
    }

    /** Whether the live's viewers may share it (1) or not (0); the live is answered. */
    public synchronized void setViewerShareType(String cid, String liveUuid, Integer shareType, RequestHandler<LiveInfoModel> handler) {
        LiveInfoModel live = live(liveUuid);
        if (live == null) {
            handler.caught(new ResultError("404", "no such live"), null);
            return;
        }
        live.viewerShareType = shareType;
        handler.onSuccess(live);
    }

    /** The live's interaction setting takes the values sent; those not sent stay as they were. */
    public synchronized void setLiveInteractionSetting(com.alibaba.android.dingtalk.live.idl.models.SetLiveInteractionSettingReqModel req,
                                                       RequestHandler<com.alibaba.android.dingtalk.live.idl.models.SetLiveInteractionSettingRspModel> handler) {
        LiveInfoModel live = live(req == null ? null : req.uuid);
        if (live == null) {
            handler.caught(new ResultError("404", "no such live"), null);
            return;
        }
        com.alibaba.android.dingtalk.live.idl.models.LiveInteractionSetting sent = req.liveInteractionSetting;
        if (live.liveInteractionSetting == null) {
            live.liveInteractionSetting = new com.alibaba.android.dingtalk.live.idl.models.LiveInteractionSetting();
        }
        com.alibaba.android.dingtalk.live.idl.models.LiveInteractionSetting kept = live.liveInteractionSetting;
        if (sent != null) {
            if (sent.disableComment != null) kept.disableComment = sent.disableComment;
            if (sent.disableSyncGroupMsg != null) kept.disableSyncGroupMsg = sent.disableSyncGroupMsg;
            if (sent.enableWaterMask != null) kept.enableWaterMask = sent.enableWaterMask;
            if (sent.allowAudienceLinkMic != null) kept.allowAudienceLinkMic = sent.allowAudienceLinkMic;
            if (sent.disableThumbup != null) kept.disableThumbup = sent.disableThumbup;
        }
        com.alibaba.android.dingtalk.live.idl.models.SetLiveInteractionSettingRspModel rsp =
                new com.alibaba.android.dingtalk.live.idl.models.SetLiveInteractionSettingRspModel();
        rsp.uuid = live.liveUuid;
        handler.onSuccess(rsp);
    }

    /** The stopped lives of the conversation, newest first, a page at a time. */
    public synchronized void listLiveRecords(ListLiveRecordsReqModel req, RequestHandler<ListLiveRecordsRspModel> handler) {
        List<LiveInfoModel> records = new ArrayList<LiveInfoModel>();
        for (LiveInfoModel live : lives.values()) {
            if (live.status == STOPPED && (req == null || req.cid == null || req.cid.equals(live.cid))) {
                records.add(0, live);
            }
        }
        int index = req == null || req.index == null ? 0 : req.index;
        int count = req == null || req.count == null ? records.size() : req.count;
        int end = Math.min(records.size(), index + count);
        ListLiveRecordsRspModel rsp = new ListLiveRecordsRspModel();
        rsp.records = new ArrayList<LiveInfoModel>(records.subList(Math.min(index, end), end));
        rsp.isEnd = end >= records.size() ? 1 : 0;
        handler.onSuccess(rsp);
    }

    public synchronized void delLiveRecord(String cid, List<String> liveUuids, RequestHandler<Void> handler) {
        for (String uuid : liveUuids == null ? new ArrayList<String>() : liveUuids) {
            LiveInfoModel live = lives.get(uuid);
            if (live != null && live.status == STOPPED) {
                lives.remove(uuid);
            }
        }
        handler.onSuccess(null);
    }

    public synchronized void renameLiveRecord(String cid, String liveUuid, String name, RequestHandler<Void> handler) {
        LiveInfoModel live = live(liveUuid);
        if (live == null) {
            handler.caught(new ResultError("404", "no such record"), null);
            return;
        }
        live.title = name;
        handler.onSuccess(null);
    }

    /**
     * A record shared with other chats keeps the chats it went to; an unknown record is refused.
     * (The stream service's shareTo, which no caller sends, is not told apart from this one.)
     */
    public synchronized void shareTo(ShareLiveRecordReqModel req, RequestHandler<ShareLiveRecordRspModel> handler) {
        LiveInfoModel live = req == null ? null : live(req.uuid);
        if (live == null || live.status != STOPPED) {
            handler.caught(new ResultError("404", "no such record"), null);
            return;
        }
        List<String> shared = sharedCids.get(req.uuid);
        if (shared == null) {
            shared = new ArrayList<String>();
            sharedCids.put(req.uuid, shared);
        }
        for (String dstCid : req.dstCids == null ? new ArrayList<String>() : req.dstCids) {
            if (!shared.contains(dstCid)) {
                shared.add(dstCid);
            }
        }
        handler.onSuccess(new ShareLiveRecordRspModel());
    }

    /** A comment on a record is kept with it; an unknown record is refused. */
    public synchronized void commentRecord(String cid, String liveUuid, String content, RequestHandler<Void> handler) {
        LiveInfoModel live = live(liveUuid);
        if (live == null || live.status != STOPPED) {
            handler.caught(new ResultError("404", "no such record"), null);
            return;
        }
        keepComment(liveUuid, content);
        handler.onSuccess(null);
    }

    /**
     * A text sent into a live going on is kept with its comments and pushed to the devices on the live's topic as
     * its comment power message (20022: nick, content, commentTime, fromUserId); an unknown or ended live is refused.
     */
    public synchronized void sendLiveTextMsg(SendLiveTextMsgReqModel req, RequestHandler<SendLiveTextMsgRspModel> handler) {
        LiveInfoModel live = live(req == null ? null : req.uuid);
        if (live == null || live.status == STOPPED) {
            handler.caught(new ResultError("404", "no such live in progress"), null);
            return;
        }
        InteractCommentModel comment = keepComment(req.uuid, req.content);
        LivePushMessageModel message = new LivePushMessageModel();
        message.messageId = req.uuid + "-" + comment.commentId;
        message.topic = req.uuid;
        message.userId = String.valueOf(comment.fromUserId);
        message.subtype = 20022;
        message.domain = "live";
        message.sendTime = comment.commentTimeMillis;
        try {
            message.dataBytes = new org.json.JSONObject().put("nick", comment.nick).put("content", comment.content)
                    .put("commentTime", comment.commentTimeMillis).put("fromUserId", comment.fromUserId).toString().getBytes();
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        InteractionTopicPushModel push = new InteractionTopicPushModel();
        push.data = new ArrayList<LivePushMessageModel>();
        push.data.add(message);
        SyncServer.get().push(SyncConstants.SYNC_PARA, "live.interact", 85000, push);
        SendLiveTextMsgRspModel rsp = new SendLiveTextMsgRspModel();
        rsp.uuid = req.uuid;
        handler.onSuccess(rsp);
    }

    /** The link mic of a live going on, or null. */
    public synchronized LinkMic linkMic(String liveUuid) {
        LiveInfoModel live = live(liveUuid);
        return live == null || live.status == STOPPED ? null : linkMics.get(liveUuid);
    }

    /** The signed-in viewer applies to link mic: kept once, at the end of the list, which goes to the devices. */
    public synchronized void applyForLinkMic(ApplyForLinkMicReqModel req, RequestHandler<ApplyForLinkMicRspModel> handler) {
        LinkMic linkMic = linkMic(req == null ? null : req.uuid);
        if (linkMic == null) {
            handler.caught(new ResultError("404", "no link mic in this live"), null);
            return;
        }
        long uid = AuthService.getInstance().getOpenId();
        if (!linkMic.applying.contains(uid)) {
            linkMic.applying.add(uid);
        }
        pushApplying(req.uuid, linkMic);
        ApplyForLinkMicRspModel rsp = new ApplyForLinkMicRspModel();
        rsp.retCode = "200";
        handler.onSuccess(rsp);
    }

    /** The anchor invites viewers onto the live's conference: each leaves the list and is pushed the invite. */
    public synchronized void addMembers(LinkMicAddMembersReqModel req, RequestHandler<LinkMicAddMembersRspModel> handler) {
        LinkMic linkMic = linkMic(req == null ? null : req.uuid);
        if (linkMic == null || !linkMic.conferenceId.equals(req.conferenceId) || req.memberUids == null) {
            handler.caught(new ResultError("404", "no such link mic conference"), null);
            return;
        }
        for (Long uid : req.memberUids) {
            linkMic.applying.remove(uid);
            if (!linkMic.invited.contains(uid)) {
                linkMic.invited.add(uid);
            }
            LinkMicInvitePushModel invite = new LinkMicInvitePushModel();
            invite.confInfo = new LinkMicConfInfoModel();
            invite.confInfo.conferenceId = linkMic.conferenceId;
            invite.confInfo.userList = users(linkMic.invited, 1);
            invite.confInvitee = users(java.util.Collections.singletonList(uid), 1).get(0);
            LinkMicConfPushModel push = linkMicPush(req.uuid, linkMic, 1);
            push.invitePushModel = invite;
            SyncServer.get().push(SyncConstants.SYNC_A_TOPIC, "10", 10007, push);
        }
        pushApplying(req.uuid, linkMic);
        handler.onSuccess(new LinkMicAddMembersRspModel());
    }

    private void pushApplying(String liveUuid, LinkMic linkMic) {
        com.alibaba.android.dingtalk.live.idl.models.EvenWheatBroadCastModel list = new com.alibaba.android.dingtalk.live.idl.models.EvenWheatBroadCastModel();
        list.uids = new ArrayList<Long>(linkMic.applying);
        SyncServer.get().push(SyncConstants.SYNC_PARA, "10", 10003, list);
        LinkMicConfPushModel push = linkMicPush(liveUuid, linkMic, 5);
        push.applyMemberPushModel = new LinkMicApplyMemberPushModel();
        push.applyMemberPushModel.conferenceId = linkMic.conferenceId;
        push.applyMemberPushModel.userList = users(linkMic.applying, 0);
        SyncServer.get().push(SyncConstants.SYNC_A_TOPIC, "10", 10007, push);
    }

    private LinkMicConfPushModel linkMicPush(String liveUuid, LinkMic linkMic, int type) {
        LinkMicConfPushModel push = new LinkMicConfPushModel();
        push.conferenceId = linkMic.conferenceId;
        push.cid = lives.get(liveUuid).cid;
        push.uuid = liveUuid;
        push.pushType = type;
        push.syncVersion = ++linkMicVersion;
        return push;
    }

    private static List<LinkMicConfUserModel> users(List<Long> uids, int attendStatus) {
        List<LinkMicConfUserModel> users = new ArrayList<LinkMicConfUserModel>();
        for (Long uid : uids) {
            LinkMicConfUserModel user = new LinkMicConfUserModel();
            user.userId = String.valueOf(uid);
            user.attendStatus = attendStatus;
            user.supportMcs = true;
            users.add(user);
        }
        return users;
    }

    private InteractCommentModel keepComment(String liveUuid, String content) {
        List<InteractCommentModel> list = comments.get(liveUuid);
        if (list == null) {
            list = new ArrayList<InteractCommentModel>();
            comments.put(liveUuid, list);
        }
        final InteractCommentModel comment = new InteractCommentModel();
        comment.commentId = ++commentSeq;
        comment.roomId = liveUuid;
        comment.fromUserId = AuthService.getInstance().getOpenId();
        comment.content = content;
        comment.commentTimeMillis = System.currentTimeMillis();
        UserServer.get().getUserProfileByUid(comment.fromUserId, new RequestHandler<UserProfileModel>() {
            @Override
            public void onSuccess(UserProfileModel user) {
                comment.nick = user == null ? null : user.nick;
            }

            @Override
            public void caught(ResultError error, Throwable exception) {
            }
        });
        list.add(comment);
        return comment;
    }

    /**
     * A page of a record's comments, oldest first: sortType 3 the count latest up to loadMoreId (a time),
     * else the count from that time on. No comment is pinned.
     */
    public synchronized void listComments(ListCommentReqModel req, RequestHandler<ListCommentRspModel> handler) {
        if (req == null || live(req.roomId) == null) {
            handler.caught(new ResultError("404", "no such room"), null);
            return;
        }
        long from = Long.parseLong(req.loadMoreId);
        List<InteractCommentModel> page = new ArrayList<InteractCommentModel>();
        List<InteractCommentModel> list = comments.containsKey(req.roomId) ? comments.get(req.roomId) : page;
        for (InteractCommentModel comment : list) {
            if (req.sortType == 3 ? comment.commentTimeMillis <= from : comment.commentTimeMillis >= from) {
                page.add(comment);
            }
        }
        ListCommentRspModel rsp = new ListCommentRspModel();
        rsp.commentList = req.sortType == 3 ? page.subList(Math.max(0, page.size() - req.count), page.size())
                : page.subList(0, Math.min(req.count, page.size()));
        handler.onSuccess(rsp);
    }

    /** No encode settings are configured here, so the cloud config lists none. */
    public synchronized void getCloudConfig(com.alibaba.android.dingtalk.live.rpc.model.GetCloudConfigReqModel req,
            RequestHandler<com.alibaba.android.dingtalk.live.rpc.model.GetCloudConfigRspModel> handler) {
        com.alibaba.android.dingtalk.live.rpc.model.GetCloudConfigRspModel rsp = new com.alibaba.android.dingtalk.live.rpc.model.GetCloudConfigRspModel();
        rsp.encodeInfos = new ArrayList<com.alibaba.android.dingtalk.live.ui.create.LiveEncodeInfo>();
        handler.onSuccess(rsp);
    }

    /** Any member may start a live; a live of the conversation still going is handed back. */
    public synchronized void checkLivePermissionV2(CheckLivePermissionReq req, RequestHandler<CheckLivePermissionRsp> handler) {
        CheckLivePermissionRsp rsp = new CheckLivePermissionRsp();
        for (LiveInfoModel live : lives.values()) {
            if (live.status != STOPPED && req != null && live.cid != null && live.cid.equals(req.cid)) {
                rsp.liveInfo = live;
            }
        }
        rsp.permissionInfos = new ArrayList<PermissionInfo>();
        handler.onSuccess(rsp);
    }

    /**
     * Joins the signed-in person to the group of a live shared to them, through its anchor: 1001 joined, 1002 a member
     * already, 1005 the group needs its owner's approval (the person's application is kept), 1004 refused.
     */
    public synchronized void joinGroup(com.alibaba.android.dingtalk.live.rpc.model.JoinGroupReqModel req,
                                       RequestHandler<com.alibaba.android.dingtalk.live.rpc.model.JoinGroupRspModel> handler) {
        LiveInfoModel live = live(req == null ? null : req.liveUuid);
        if (live == null || live.cid == null || !live.cid.equals(req.cid)) {
            handler.caught(new ResultError("404", "no such live"), null);
            return;
        }
        long openId = AuthService.getInstance().getOpenId();
        com.alibaba.android.dingtalk.live.rpc.model.JoinGroupRspModel rsp = new com.alibaba.android.dingtalk.live.rpc.model.JoinGroupRspModel();
        com.alibaba.wukong.server.ImServer im = com.alibaba.wukong.server.ImServer.get();
        try {
            com.alibaba.wukong.server.ImServer.Conv conv = im.getConversation(openId, live.cid);
            if (conv.members.contains(openId)) {
                rsp.statusCode = 1002;
            } else if (conv.joinValidation == 1) {
                if (!im.hasApplied(openId, live.cid)) {
                    im.applyToJoin(openId, live.cid, "live " + live.liveUuid);
                }
                rsp.statusCode = 1005;
            } else {
                im.join(openId, live.cid, live.anchorId == null ? 0L : live.anchorId);
                rsp.statusCode = 1001;
            }
        } catch (com.alibaba.wukong.server.ImServer.Refused e) {
            rsp.statusCode = 1004;
            rsp.message = e.getMessage();
        }
        handler.onSuccess(rsp);
    }

    /**
     * The suggestions for a chat's replay search: the titles of its records (stopped lives) that hold the
     * words typed, whatever their case, newest first and each once; no words, none.
     */
    public synchronized void searchLiveRecordsSuggest(com.alibaba.android.dingtalk.live.idl.models.SearchLiveRecordsSuggestReqModel req,
                                                      RequestHandler<com.alibaba.android.dingtalk.live.idl.models.SearchLiveRecordsSuggestRspModel> handler) {
        List<String> titles = new ArrayList<String>();
        String words = req == null || req.keyword == null ? "" : req.keyword.trim().toLowerCase(java.util.Locale.ROOT);
        if (!words.isEmpty()) {
            for (LiveInfoModel live : lives.values()) {
                if (live.status == STOPPED && live.title != null && (req.cid == null || req.cid.equals(live.cid))
                        && live.title.toLowerCase(java.util.Locale.ROOT).contains(words) && !titles.contains(live.title)) {
                    titles.add(0, live.title);
                }
            }
        }
        com.alibaba.android.dingtalk.live.idl.models.SearchLiveRecordsSuggestRspModel rsp =
                new com.alibaba.android.dingtalk.live.idl.models.SearchLiveRecordsSuggestRspModel();
        rsp.suggestList = titles;
        handler.onSuccess(rsp);
    }
}
