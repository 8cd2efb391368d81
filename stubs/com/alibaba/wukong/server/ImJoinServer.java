// Stands in for the chat service of the program's server that lets a person join a group
// (IMIService): the IDL calls that ServiceLocator3 sends as "/r/IMIService/<method>" join the
// signed-in person to the group that ImServer keeps, through the member who shared the qr code or
// the group's owner; a group that needs the owner's approval refuses.
package com.alibaba.wukong.server;

import com.alibaba.android.dingtalkim.models.idl.AddGroupBizModel;
import com.alibaba.android.dingtalkim.models.idl.AddGroupMemberByQrcodeReqModel;
import com.alibaba.android.dingtalkim.models.idl.AddGroupMemberBySearchReqModel;
import com.alibaba.android.dingtalkim.models.idl.service.IMIService;
import com.alibaba.android.user.server.UserServer;
import com.alibaba.wukong.auth.AuthService;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;
import com.selrovel.protocol.server.LwpServer;

public final class ImJoinServer implements IMIService {
    private static final ImJoinServer INSTANCE = new ImJoinServer();

    /** Plugs the service into the long-connection server. */
    public static void plugIn(LwpServer server) {
        UserServer.serve(server, IMIService.class, INSTANCE);
    }

    private static void join(String cid, Long inviter, RequestHandler<Boolean> handler) {
        try {
            ImServer.get().join(AuthService.getInstance().getOpenId(), cid, inviter == null ? 0L : inviter);
            handler.onSuccess(Boolean.TRUE);
        } catch (ImServer.Refused e) {
            handler.caught(new ResultError(e.code, e.getMessage()), null);
        }
    }

    @Override
    public void addGroupMemberByBizType(String cid, AddGroupBizModel model, RequestHandler<Boolean> handler) {
        join(cid, model == null ? null : model.inviterUid, handler);
    }

    @Override
    public void addGroupMemberByQrcodeV2(String cid, Long inviterUid, Integer origin, RequestHandler<Boolean> handler) {
        join(cid, inviterUid, handler);
    }

    @Override
    public void addGroupMemberByQrcodeV4(AddGroupMemberByQrcodeReqModel model, RequestHandler<Boolean> handler) {
        join(model.cid, model.uid, handler);
    }

    @Override
    public void addGroupMemberBySearch(String cid, Long inviterUid, RequestHandler<Boolean> handler) {
        join(cid, inviterUid, handler);
    }

    @Override
    public void addGroupMemberBySearchV2(AddGroupMemberBySearchReqModel model, RequestHandler<Boolean> handler) {
        join(model.cid, model.uid, handler);
    }

    @Override
    public void applyJoinGroup(String cid, String reason, RequestHandler<Boolean> handler) {
        try {
            ImServer.get().applyToJoin(AuthService.getInstance().getOpenId(), cid, reason);
            handler.onSuccess(Boolean.TRUE);
        } catch (ImServer.Refused e) {
            handler.caught(new ResultError(e.code, e.getMessage()), null);
        }
    }
}
