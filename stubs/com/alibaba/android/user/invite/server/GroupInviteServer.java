// Stands in for the invite service of the program's server (GroupInviteIService, reached as
// "/r/GroupInviteIService/<method>" on the long-connection stand-in): a member of a group gets a
// link that invites people into it, the program's "/action/joingroup" link with a qr code of the
// group that ImServer keeps for that member, and the same link marked with each origin asked for.
// Someone who is not a member is refused, as ImServer refuses them a code.
package com.alibaba.android.user.invite.server;

import com.alibaba.android.user.invite.idl.model.GetGroupInviteUrlReqModel;
import com.alibaba.android.user.invite.idl.model.GetGroupInviteUrlRspModel;
import com.alibaba.android.user.invite.idl.service.GroupInviteIService;
import com.alibaba.android.user.server.UserServer;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.server.ImServer;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;
import com.selrovel.protocol.server.LwpServer;

import java.util.HashMap;

public final class GroupInviteServer implements GroupInviteIService {
    private static final GroupInviteServer INSTANCE = new GroupInviteServer();

    /** The link the program opens the join screen from ("/action/joingroup"). */
    static final String JOIN_LINK = "https://qr.app.example/action/joingroup";

    public static void plugIn(LwpServer server) {
        UserServer.serve(server, GroupInviteIService.class, INSTANCE);
    }

    @Override
    public void getGroupInviteUrl(GetGroupInviteUrlReqModel request, RequestHandler<GetGroupInviteUrlRspModel> handler) {
        if (request == null || request.cid == null) {
            handler.caught(new ResultError("400", "no group"), null);
            return;
        }
        String code;
        try {
            code = ImServer.get().createGroupCode(AuthService.getInstance().getOpenId(), request.cid);
        } catch (ImServer.Refused e) {
            handler.caught(new ResultError(e.code, e.getMessage()), null);
            return;
        }
        GetGroupInviteUrlRspModel answer = new GetGroupInviteUrlRspModel();
        answer.inviteUrl = JOIN_LINK + "?code=" + code;
        if (request.originList != null) {
            answer.inviteUrlByOrigin = new HashMap<Integer, String>();
            for (Integer origin : request.originList) {
                if (origin != null) {
                    answer.inviteUrlByOrigin.put(origin, answer.inviteUrl + "&origin=" + origin);
                }
            }
        }
        handler.onSuccess(answer);
    }
}
