package com.alibaba.android.dingtalk.live.rpc;

import com.alibaba.android.avbase.data.LiveDetailObject;
import com.alibaba.android.avbase.idl.object.LivePunchVOObject;
import com.alibaba.android.dingtalk.live.idl.models.ApplyForWheatReqModel;
import com.alibaba.android.dingtalk.live.idl.models.CancelApplyWheatReqModel;
import com.alibaba.android.dingtalk.live.idl.models.ContinueTimingReq;
import com.alibaba.android.dingtalk.live.idl.models.CreateLivePunchParam;
import com.alibaba.android.dingtalk.live.idl.models.EndTimingV2Req;
import com.alibaba.android.dingtalk.live.idl.models.EnterArtRoomReqModel;
import com.alibaba.android.dingtalk.live.idl.models.EnterArtRoomRspModel;
import com.alibaba.android.dingtalk.live.idl.models.EnterRoomReqModel;
import com.alibaba.android.dingtalk.live.idl.models.EnterRoomRspModel;
import com.alibaba.android.dingtalk.live.idl.models.GetIsOpenParam;
import com.alibaba.android.dingtalk.live.idl.models.GetLiveDetailReqModel;
import com.alibaba.android.dingtalk.live.idl.models.GetLiveDetailRspModel;
import com.alibaba.android.dingtalk.live.idl.models.GetLiveInfoReqModel;
import com.alibaba.android.dingtalk.live.idl.models.GetLivePunchParam;
import com.alibaba.android.dingtalk.live.idl.models.GetOfflineListReqModel;
import com.alibaba.android.dingtalk.live.idl.models.GetOfflineListRspModel;
import com.alibaba.android.dingtalk.live.idl.models.GetOnlineListReqModel;
import com.alibaba.android.dingtalk.live.idl.models.GetOnlineListRspModel;
import com.alibaba.android.dingtalk.live.idl.models.LeaveArtRoomReqModel;
import com.alibaba.android.dingtalk.live.idl.models.LeaveArtRoomRspModel;
import com.alibaba.android.dingtalk.live.idl.models.LeaveRoomReqModel;
import com.alibaba.android.dingtalk.live.idl.models.LeaveRoomRspModel;
import com.alibaba.android.dingtalk.live.idl.models.ListApplyWheatUserReqModel;
import com.alibaba.android.dingtalk.live.idl.models.ListSharedCidsReqModel;
import com.alibaba.android.dingtalk.live.idl.models.ListSharedCidsRspModel;
import com.alibaba.android.dingtalk.live.idl.models.PMSubscribeReqModel;
import com.alibaba.android.dingtalk.live.idl.models.PMUnSubscribeReqModel;
import com.alibaba.android.dingtalk.live.idl.models.PMUnSubscribeRspModel;
import com.alibaba.android.dingtalk.live.idl.models.PMUpdateLikesReqModel;
import com.alibaba.android.dingtalk.live.idl.models.PMUpdateLikesRspModel;
import com.alibaba.android.dingtalk.live.idl.models.PlanetTerminalFeedInfoReqModel;
import com.alibaba.android.dingtalk.live.idl.models.PlanetTerminalFeedInfoRspModel;
import com.alibaba.android.dingtalk.live.idl.models.QueryOnlineUserReqModel;
import com.alibaba.android.dingtalk.live.idl.models.QueryOnlineUserRspModel;
import com.alibaba.android.dingtalk.live.idl.models.RecommendRecordReq;
import com.alibaba.android.dingtalk.live.idl.models.SendLiveTextMsgReqModel;
import com.alibaba.android.dingtalk.live.idl.models.SendLiveTextMsgRspModel;
import com.alibaba.android.dingtalk.live.idl.models.ShareLiveRecordReqModel;
import com.alibaba.android.dingtalk.live.idl.models.ShareLiveRecordRspModel;
import com.alibaba.android.dingtalk.live.idl.models.ShareToReqModel;
import com.alibaba.android.dingtalk.live.idl.models.ShareToRspModel;
import com.alibaba.android.dingtalk.live.idl.models.StartTimingV2Req;
import com.alibaba.android.dingtalk.live.idl.models.UnwatchDingReqModel;
import com.alibaba.android.dingtalk.live.rpc.model.AnchorObject;
import com.alibaba.android.dingtalk.live.rpc.model.ApplyForWheatRspObject;
import com.alibaba.android.dingtalk.live.rpc.model.CallAnswerReqObject;
import com.alibaba.android.dingtalk.live.rpc.model.CallAnswerRspObject;
import com.alibaba.android.dingtalk.live.rpc.model.CallReqObject;
import com.alibaba.android.dingtalk.live.rpc.model.CallRspObject;
import com.alibaba.android.dingtalk.live.rpc.model.CancelApplyWheatRspObject;
import com.alibaba.android.dingtalk.live.rpc.model.CancelCallReqObject;
import com.alibaba.android.dingtalk.live.rpc.model.CancelCallRspObject;
import com.alibaba.android.dingtalk.live.rpc.model.GetAnchorRelationStatusRspObject;
import com.alibaba.android.dingtalk.live.rpc.model.JoinChannelReqObject;
import com.alibaba.android.dingtalk.live.rpc.model.JoinChannelRspObject;
import com.alibaba.android.dingtalk.live.rpc.model.JoinGroupReqModel;
import com.alibaba.android.dingtalk.live.rpc.model.JoinGroupRspModel;
import com.alibaba.android.dingtalk.live.rpc.model.KickReqObject;
import com.alibaba.android.dingtalk.live.rpc.model.KickRspObject;
import com.alibaba.android.dingtalk.live.rpc.model.LeaveChannelReqObject;
import com.alibaba.android.dingtalk.live.rpc.model.LeaveChannelRspObject;
import com.alibaba.android.dingtalk.live.rpc.model.ListAnchorReqObject;
import com.alibaba.android.dingtalk.live.rpc.model.ListAnchorRspObject;
import com.alibaba.android.dingtalk.live.rpc.model.MTopReqObject;
import com.alibaba.android.dingtalk.live.rpc.model.ReportReqObject;
import com.alibaba.android.dingtalk.live.rpc.model.ReportRspObject;
import com.alibaba.android.dingtalk.live.rpc.model.StopLiveReqObject;
import com.alibaba.android.dingtalk.live.rpc.model.StopLiveRspObject;
import com.alibaba.android.dingtalk.live.rpc.models.PublishLiveReqModel;
import com.alibaba.android.dingtalk.live.rpc.models.PublishLiveRspModel;
import com.alibaba.android.dingtalk.live.rpc.objects.StartLiveReqObject;
import com.alibaba.android.dingtalk.live.rpc.objects.StartLiveRspObject;
import com.alibaba.android.dingtalk.livebase.model.ListLiveRecordsReqObject;
import com.alibaba.android.dingtalk.livebase.model.ListLiveRecordsRspObject;
import com.alibaba.android.dingtalk.livebase.model.ListLiveViewersReqObject;
import com.alibaba.android.dingtalk.livebase.model.ListLiveViewersRspObject;
import com.alibaba.android.dingtalk.livebase.model.LiveDynamicMsgObject;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.dingtalk.livebase.model.LiveStatisticsObject;
import com.alibaba.android.dingtalk.show.idl.ArtRoomMsgReqModel;
import com.alibaba.android.dingtalk.show.idl.ArtRoomMsgRspModel;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.wukong.Callback;
import java.util.List;

import unnamed.GetLiveInfoRspObject;
import unnamed.LiveCountObject;
import unnamed.LiveEmptyHolder;
import unnamed.LiveEmptyObject;
import unnamed.LiveInfoListObject;
import unnamed.LiveSizeObject;
import unnamed.LiveUidListObject;
import unnamed.RelationStatusHolder;

/** The client of the live services: each call answers through its callback. */
public interface LvService {
    void mtop(MTopReqObject mTopReqObject, Callback<String> callback);

    void startLive(StartLiveReqObject startLiveObject, Callback<StartLiveRspObject> callback);

    void publishLive(PublishLiveReqModel liveObject, Callback<PublishLiveRspModel> callback);

    void stopLive(StopLiveReqObject stopLiveObject, Callback<StopLiveRspObject> callback);

    void getLiveDetail(String cid, String liveUuid, Callback<LiveDetailObject> callback);

    void addAnchors(String cid, List<AnchorObject> anchors, Callback<List<AnchorObject>> callback);

    void delAnchors(String cid, List<Long> anchorIds, Callback<Void> callback);

    void listAnchors(ListAnchorReqObject reqObject, Callback<ListAnchorRspObject> callback);

    void listLiveRecords(ListLiveRecordsReqObject reqObject, Callback<ListLiveRecordsRspObject> callback);

    void getLiveStatistics(String cid, String liveUuid, Callback<LiveStatisticsObject> callback);

    void delLiveRecord(String cid, List<String> liveUuids, Callback<Void> callback);

    void getLiveRecord(String cid, String liveUuid, Callback<LiveInfoObject> callback);

    void listLiveViewers(ListLiveViewersReqObject object, Callback<ListLiveViewersRspObject> callback);

    void listLiveViewersV2(ListLiveViewersReqObject object, Callback<ListLiveViewersRspObject> callback);

    void startTimingV2(StartTimingV2Req startTimingV2Req, Callback<LiveCountObject> callback);

    void continueTiming(ContinueTimingReq continueTimingReq, Callback<LiveEmptyObject> callback);

    void endTimingV2(EndTimingV2Req endTimingV2Req, Callback<LiveEmptyHolder> callback);

    void joinChannel(JoinChannelReqObject joinChannelReqObject, Callback<JoinChannelRspObject> callback);

    void leaveChannel(LeaveChannelReqObject leaveChannelReqObject, Callback<LeaveChannelRspObject> callback);

    void call(CallReqObject callReqObject, Callback<CallRspObject> callback);

    void cancelCall(CancelCallReqObject cancelCallReqObject, Callback<CancelCallRspObject> callback);

    void callAnswer(CallAnswerReqObject callAnswerReqObject, Callback<CallAnswerRspObject> callback);

    void kick(KickReqObject kickReqObject, Callback<KickRspObject> callback);

    void report(ReportReqObject reqObject, Callback<ReportRspObject> callback);

    void applyForWheat(ApplyForWheatReqModel reqModel, Callback<ApplyForWheatRspObject> callback);

    void cancelApplyForWheat(CancelApplyWheatReqModel cancelReqObject, Callback<CancelApplyWheatRspObject> callback);

    void listApplyWheatUser(ListApplyWheatUserReqModel reqObject, Callback<LiveUidListObject> callback);

    void enterRoom(EnterRoomReqModel reqObject, Callback<EnterRoomRspModel> callback);

    void leaveRoom(LeaveRoomReqModel reqObject, Callback<LeaveRoomRspModel> callback);

    void shareTo(ShareToReqModel reqModel, Callback<ShareToRspModel> callback);

    void getOnlineList(GetOnlineListReqModel reqModel, Callback<GetOnlineListRspModel> callback);

    void getOfflineList(GetOfflineListReqModel reqModel, Callback<GetOfflineListRspModel> callback);

    void queryOnlineUser(QueryOnlineUserReqModel reqModel, Callback<QueryOnlineUserRspModel> callback);

    void listSharedCids(ListSharedCidsReqModel reqModel, Callback<ListSharedCidsRspModel> callback);

    void shareTo(ShareLiveRecordReqModel reqModel, Callback<ShareLiveRecordRspModel> callback);

    void setGroupLiveSwitch(String cid, String liveUuid, Callback<Void> callback);

    void updatePublicType(String cid, String liveUuid, int publicType, Callback<LiveInfoObject> callback);

    void getPublicTypeInfo(String cid, String liveUuid, Callback<LiveInfoObject> callback);

    void renameLiveRecord(String cid, String liveUuid, String name, Callback<Void> callback);

    void getLiveRecordsStartByMe(int index, int count, Callback<ListLiveRecordsRspObject> callback);

    void getLiveRecordsAroundMe(int index, int count, int range, Callback<ListLiveRecordsRspObject> callback);

    void getRealTimeLiveStatistics(String cid, String liveUuid, Callback<LiveStatisticsObject> callback);

    void commentRecord(String cid, String liveUuid, String content, Callback<Void> callback);

    void getRecommendRecords(RecommendRecordReq req, Callback<LiveInfoListObject> callback);

    void getDynamicMsgUnreadCount(Callback<LiveDynamicMsgObject> callback);

    void setDynamicMsgReadCount(int unreadCount, Callback<LiveDynamicMsgObject> callback);

    void startOpenLive(String token, String liveType, Callback<Void> callback);

    void stopOpenLive(String token, String liveType, Callback<Void> callback);

    void getAnchorRelationStatus(String cid, Callback<GetAnchorRelationStatusRspObject> callback);

    void changeAnchorRelationStatus(String cid, int follow, Callback<RelationStatusHolder> callback);

    void getLiveAuthInfo(String cid, String liveUuid, Callback<LiveInfoObject> callback);

    void joinGroup(JoinGroupReqModel reqObject, Callback<JoinGroupRspModel> callback);

    void setViewerShareType(String cid, String liveUuid, int shareType, Callback<LiveInfoObject> callback);

    void sendUnwatchDing(UnwatchDingReqModel req, ApiEventListener<Void> listener);

    void getLiveInfos(List<GetLiveInfoReqModel> req, Callback<List<GetLiveInfoRspObject>> callback);

    void sendLiveTextMsg(SendLiveTextMsgReqModel req, Callback<SendLiveTextMsgRspModel> callback);

    void isOpen(GetIsOpenParam param, Callback<Boolean> callback);

    void createLivePunch(CreateLivePunchParam param, Callback<LivePunchVOObject> callback);

    void getLivePunch(GetLivePunchParam param, Callback<LivePunchVOObject> callback);

    void subscribe(PMSubscribeReqModel req, Callback<LiveSizeObject> callback);

    void unSubscribe(PMUnSubscribeReqModel req, Callback<PMUnSubscribeRspModel> callback);

    void updateLikes(PMUpdateLikesReqModel req, Callback<PMUpdateLikesRspModel> callback);

    void enterArtRoom(EnterArtRoomReqModel req, Callback<EnterArtRoomRspModel> callback);

    void leaveArtRoom(LeaveArtRoomReqModel req, Callback<LeaveArtRoomRspModel> callback);

    void planetTerminalFeedInfo(PlanetTerminalFeedInfoReqModel req, Callback<PlanetTerminalFeedInfoRspModel> callback);

    void sendArtRoomMsg(ArtRoomMsgReqModel req, Callback<ArtRoomMsgRspModel> callback);

    void queryLiveDetail(GetLiveDetailReqModel model, Callback<GetLiveDetailRspModel> callback);
}
