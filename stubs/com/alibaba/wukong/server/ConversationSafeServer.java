// Stands in for the safety service of the program's chat server (ConversationSafeIService): the
// IDL calls that ServiceLocator3 sends as "/r/ConversationSafeIService/<method>" are answered from
// the groups ImServer keeps. A check before members are added (to a group the signed-in person is
// in, or to a group not made yet) or before the person joins a group that exists passes with a
// token; the messages shown on first entering a group are its messages.
// No risk rules are known here, so no check warns or blocks.
package com.alibaba.wukong.server;

import com.alibaba.android.user.server.UserServer;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.idl.im.client.ConversationSafeIService;
import com.alibaba.wukong.idl.im.models.BaseMessageModel;
import com.alibaba.wukong.idl.im.models.FirstEnterConversationModel;
import com.alibaba.wukong.idl.im.models.PreAddMemberSafeCheckReqModel;
import com.alibaba.wukong.idl.im.models.PreAddMemberSafeCheckRespModel;
import com.alibaba.wukong.idl.im.models.PreJoinGroupSafeCheckReqModel;
import com.alibaba.wukong.idl.im.models.PreJoinGroupSafeCheckRespModel;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;
import com.selrovel.protocol.server.LwpServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public final class ConversationSafeServer implements ConversationSafeIService {
    private static final ConversationSafeServer INSTANCE = new ConversationSafeServer();

    private final AtomicLong seq = new AtomicLong();

    /** Plugs the service into the long-connection server. */
    public static void plugIn(LwpServer server) {
        UserServer.serve(server, ConversationSafeIService.class, INSTANCE);
    }

    public static ConversationSafeServer get() {
        return INSTANCE;
    }

    private String issue(long openId, String cid) {
        return "safe_" + openId + "_" + (cid == null ? "" : cid) + "_" + seq.incrementAndGet();
    }

    @Override
    public void preAddMemberSafeCheck(PreAddMemberSafeCheckReqModel model, RequestHandler<PreAddMemberSafeCheckRespModel> handler) {
        long me = AuthService.getInstance().getOpenId();
        try {
            if (model != null && model.cid != null && !ImServer.get().getConversation(me, model.cid).members.contains(me)) {
                throw new ImServer.Refused("403", "not a member of the group");
            }
            PreAddMemberSafeCheckRespModel resp = new PreAddMemberSafeCheckRespModel();
            resp.token = issue(me, model == null ? null : model.cid);
            handler.onSuccess(resp);
        } catch (ImServer.Refused e) {
            handler.caught(new ResultError(e.code, e.getMessage()), null);
        }
    }

    @Override
    public void preJoinGroupSafeCheck(PreJoinGroupSafeCheckReqModel model, RequestHandler<PreJoinGroupSafeCheckRespModel> handler) {
        long me = AuthService.getInstance().getOpenId();
        try {
            ImServer.get().getConversation(me, model == null ? null : model.cid);
            PreJoinGroupSafeCheckRespModel resp = new PreJoinGroupSafeCheckRespModel();
            resp.token = issue(me, model.cid);
            handler.onSuccess(resp);
        } catch (ImServer.Refused e) {
            handler.caught(new ResultError(e.code, e.getMessage()), null);
        }
    }

    @Override
    public void getFirstEnterConversationMsgs(FirstEnterConversationModel model, RequestHandler<List<BaseMessageModel>> handler) {
        try {
            List<BaseMessageModel> out = new ArrayList<BaseMessageModel>();
            for (ImServer.Msg m : ImServer.get().listMessages(AuthService.getInstance().getOpenId(), model == null ? null : model.cid)) {
                BaseMessageModel base = new BaseMessageModel();
                base.messageId = m.mid;
                base.conversationId = m.cid;
                base.openIdEx = new com.alibaba.wukong.idl.im.models.OpenIdExModel();
                base.openIdEx.openId = m.senderId;
                base.createdAt = m.createdAt;
                base.type = m.type;
                base.text = m.text;
                out.add(base);
            }
            handler.onSuccess(out);
        } catch (ImServer.Refused e) {
            handler.caught(new ResultError(e.code, e.getMessage()), null);
        }
    }
}
