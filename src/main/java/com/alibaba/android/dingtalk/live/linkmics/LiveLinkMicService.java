/*
 * Client interface for link-mic RPCs, tagged with the AppName DD. Each method sends one request
 * model and returns nothing, so its result can arrive only through the RequestHandler typed with
 * the matching response model. Applying, cancelling an application, and reading or setting status
 * use models from the linkmics models package. Adding, cancelling and kicking members take their
 * response types from the rpc models package.
 */
package com.alibaba.android.dingtalk.live.linkmics;

import com.alibaba.android.dingtalk.live.linkmics.models.ApplyForLinkMicReqModel;
import com.alibaba.android.dingtalk.live.linkmics.models.ApplyForLinkMicRspModel;
import com.alibaba.android.dingtalk.live.linkmics.models.CancelApplyForLinkMicReqModel;
import com.alibaba.android.dingtalk.live.linkmics.models.CancelApplyForLinkMicRspModel;
import com.alibaba.android.dingtalk.live.linkmics.models.GetLinkMicStatusReqModel;
import com.alibaba.android.dingtalk.live.linkmics.models.GetLinkMicStatusRspModel;
import com.alibaba.android.dingtalk.live.linkmics.models.LinkMicAddMembersReqModel;
import com.alibaba.android.dingtalk.live.rpc.models.LinkMicAddMembersRspModel;
import com.alibaba.android.dingtalk.live.linkmics.models.LinkMicCancelMembersReqModel;
import com.alibaba.android.dingtalk.live.rpc.models.LinkMicCancelMembersRspModel;
import com.alibaba.android.dingtalk.live.linkmics.models.LinkMicKickMembersReqModel;
import com.alibaba.android.dingtalk.live.rpc.models.LinkMicKickMembersRspModel;
import com.alibaba.android.dingtalk.live.linkmics.models.SetLinkMicStatusReqModel;
import com.alibaba.android.dingtalk.live.linkmics.models.SetLinkMicStatusRspModel;
import com.selrovel.idl.AppName;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.SClient;

@AppName("DD")
public abstract interface LiveLinkMicService extends SClient
{
  /**
   * Add, cancel-add and kick each send a member request model from linkmics.models but expect a
   * response type from rpc.models, so imports must follow if either package changes.
   */
  public abstract void addMembers(LinkMicAddMembersReqModel request, RequestHandler<LinkMicAddMembersRspModel> handler);

  public abstract void applyForLinkMic(ApplyForLinkMicReqModel request, RequestHandler<ApplyForLinkMicRspModel> handler);

  public abstract void cancelAddMembers(LinkMicCancelMembersReqModel request, RequestHandler<LinkMicCancelMembersRspModel> handler);

  public abstract void cancelApplyForLinkMic(CancelApplyForLinkMicReqModel request, RequestHandler<CancelApplyForLinkMicRspModel> handler);

  public abstract void getLinkMicStatus(GetLinkMicStatusReqModel request, RequestHandler<GetLinkMicStatusRspModel> handler);

  public abstract void kickMembers(LinkMicKickMembersReqModel request, RequestHandler<LinkMicKickMembersRspModel> handler);

  /**
   * Because the return type is void, a caller that needs the result of the status change must wait
   * for the handler.
   */
  public abstract void setLinkMicStatus(SetLinkMicStatusReqModel request, RequestHandler<SetLinkMicStatusRspModel> handler);
}
