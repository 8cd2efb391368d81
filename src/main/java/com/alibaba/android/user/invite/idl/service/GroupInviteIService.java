package com.alibaba.android.user.invite.idl.service;

import com.alibaba.android.user.invite.idl.model.GetGroupInviteUrlReqModel;
import com.alibaba.android.user.invite.idl.model.GetGroupInviteUrlRspModel;
import com.selrovel.idl.client.RequestHandler;

/**
 * IDL invite service: the link that invites people into a group.
 */
public interface GroupInviteIService {
    void getGroupInviteUrl(GetGroupInviteUrlReqModel request, RequestHandler<GetGroupInviteUrlRspModel> handler);
}
