// Stands in for the server's pay group service (PayGroupIService, "/r/PayGroupIService/<method>"), in
// process behind the long-connection server stand-in. A member of a group that ImServer keeps may
// send people the group's link to pay and join; the server keeps each sending (its uuid, the group,
// the people) and answers no data. Nobody pays here: the people stay out of the group until they
// pay, which this stand-in never sees.
package com.alibaba.android.dingtalkim.paygroup.server;

import com.alibaba.android.user.server.UserServer;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.server.ImServer;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;
import com.selrovel.protocol.server.LwpServer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.PayGroupIService;
import unnamed.SharePayGroupJoinRequest;

public final class PayGroupServer implements PayGroupIService {
    private static final PayGroupServer INSTANCE = new PayGroupServer();

    /** The join links sent, by the uuid of their sending. */
    private final Map<String, SharePayGroupJoinRequest> shares = new LinkedHashMap<String, SharePayGroupJoinRequest>();

    public static PayGroupServer get() {
        return INSTANCE;
    }

    /** Plugs the service into the long-connection server. */
    public static void plugIn(LwpServer server) {
        UserServer.serve(server, PayGroupIService.class, INSTANCE);
    }

    @Override
    public void sharePayGroupJoinLink(SharePayGroupJoinRequest request, RequestHandler<Void> handler) {
        if (request == null || request.uids == null || request.uids.isEmpty()) {
            handler.caught(new ResultError("400", "no people to invite"), null);
            return;
        }
        long me = AuthService.getInstance().getOpenId();
        try {
            if (!ImServer.get().getConversation(me, request.conversationId).members.contains(me)) {
                handler.caught(new ResultError("403", "not a member of the group"), null);
                return;
            }
        } catch (ImServer.Refused e) {
            handler.caught(new ResultError(e.code, e.getMessage()), null);
            return;
        }
        synchronized (this) {
            shares.put(request.uuid, request);
        }
        handler.onSuccess(null);
    }

    /** The people sent the group's join link, in the order sent. */
    public synchronized List<Long> invited(String conversationId) {
        List<Long> uids = new ArrayList<Long>();
        for (SharePayGroupJoinRequest share : shares.values()) {
            if (share.conversationId != null && share.conversationId.equals(conversationId)) {
                uids.addAll(share.uids);
            }
        }
        return uids;
    }
}
