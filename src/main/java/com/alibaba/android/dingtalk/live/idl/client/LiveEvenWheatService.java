package com.alibaba.android.dingtalk.live.idl.client;

import com.alibaba.android.dingtalk.live.idl.models.*;

import com.selrovel.idl.AppName;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.SClient;

/** The live server's link-mic ("wheat") service: channels, calls, applications. */
@AppName("DD")
public interface LiveEvenWheatService extends SClient {
    void joinChannel(JoinChannelReqModel model, RequestHandler<JoinChannelRspModel> handler);

    void leaveChannel(LeaveChannelReqModel model, RequestHandler<LeaveChannelRspModel> handler);

    void call(CallReqModel model, RequestHandler<CallRspModel> handler);

    void cancelCall(CancelCallReqModel model, RequestHandler<CancelCallRspModel> handler);

    void callAnswer(CallAnswerReqModel model, RequestHandler<CallAnswerRspModel> handler);

    void kick(KickReqModel model, RequestHandler<KickRspModel> handler);

    void report(ReportReqModel model, RequestHandler<ReportRspModel> handler);

    void applyForWheat(ApplyForWheatReqModel model, RequestHandler<ApplyForWheatRspModel> handler);

    void cancelApplyForWheat(CancelApplyWheatReqModel model, RequestHandler<CancelApplyWheatRspModel> handler);

    void listApplyWheatUser(ListApplyWheatUserReqModel model, RequestHandler<ListApplyWheatUserRspModel> handler);
}
