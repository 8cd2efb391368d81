package com.alibaba.android.dingtalk.live.rpc.infs;

import com.alibaba.android.dingtalk.live.rpc.models.ChangeLayoutTypeReqModel;
import com.alibaba.android.dingtalk.live.rpc.models.ChangeLayoutTypeRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.CommandMembersReqModel;
import com.alibaba.android.dingtalk.live.rpc.models.CommandMembersRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.GetConfTokenReqModel;
import com.alibaba.android.dingtalk.live.rpc.models.GetConfTokenRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.GetNewestConfInfoReqModel;
import com.alibaba.android.dingtalk.live.rpc.models.GetNewestConfInfoRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.JoinConfFailReqModel;
import com.alibaba.android.dingtalk.live.rpc.models.JoinConfFailRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.LeaveConfReqModel;
import com.alibaba.android.dingtalk.live.rpc.models.LeaveConfRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.MixStreamReqModel;
import com.alibaba.android.dingtalk.live.rpc.models.MixStreamRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.PushLiveStreamReqModel;
import com.alibaba.android.dingtalk.live.rpc.models.PushLiveStreamRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.LinkMicSetLayoutReqModel;
import com.alibaba.android.dingtalk.live.rpc.models.LinkMicSetLayoutRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.SetMuteReqModel;
import com.alibaba.android.dingtalk.live.rpc.models.SetMuteRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.SetScreenShareStatusReqModel;
import com.alibaba.android.dingtalk.live.rpc.models.SetScreenShareStatusRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.JoinConfReqModel;
import com.alibaba.android.dingtalk.live.rpc.models.JoinConfRspModel;
import com.selrovel.idl.AppName;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.SClient;

/** The live server's one-stop live service: the conference behind a live (join, leave, token, layout, mute, stream push and mix). */
@AppName("DD")
public interface OnePunchLiveService extends SClient {
    void joinConf(JoinConfReqModel model, RequestHandler<JoinConfRspModel> handler);

    void changeLayoutType(ChangeLayoutTypeReqModel model, RequestHandler<ChangeLayoutTypeRspModel> handler);

    void commandMembers(CommandMembersReqModel model, RequestHandler<CommandMembersRspModel> handler);

    void getConfToken(GetConfTokenReqModel model, RequestHandler<GetConfTokenRspModel> handler);

    void getNewestConfInfo(GetNewestConfInfoReqModel model, RequestHandler<GetNewestConfInfoRspModel> handler);

    void joinConfFail(JoinConfFailReqModel model, RequestHandler<JoinConfFailRspModel> handler);

    void leaveConf(LeaveConfReqModel model, RequestHandler<LeaveConfRspModel> handler);

    void mixStream(MixStreamReqModel model, RequestHandler<MixStreamRspModel> handler);

    void pushLiveStream(PushLiveStreamReqModel model, RequestHandler<PushLiveStreamRspModel> handler);

    void setLayout(LinkMicSetLayoutReqModel model, RequestHandler<LinkMicSetLayoutRspModel> handler);

    void setMute(SetMuteReqModel model, RequestHandler<SetMuteRspModel> handler);

    void setScreenShareStatus(SetScreenShareStatusReqModel model, RequestHandler<SetScreenShareStatusRspModel> handler);
}
