// Stands in for the meeting server's signalling service of point-to-point calls
// (MoziSignalingAppService, reached as "/r/<service>/<method>" on the long-connection stand-in), in
// memory: each signal sent is kept for its callee (by user id), in the order sent. A signal without
// a callee gets 400.
package com.alibaba.android.mozisdk.server;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziSignalingModel;
import com.alibaba.android.mozisdk.mozi.idl.models.p2p.MoziSendSignalingModel;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziSignalingAppService;
import com.alibaba.android.user.server.UserServer;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;
import com.selrovel.protocol.server.LwpServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MoziSignalingServer implements MoziSignalingAppService {
    private static final MoziSignalingServer INSTANCE = new MoziSignalingServer();

    private final Map<String, List<MoziSignalingModel>> signals = new HashMap<String, List<MoziSignalingModel>>();

    public static void plugIn(LwpServer server) {
        UserServer.serve(server, MoziSignalingAppService.class, INSTANCE);
    }

    @Override
    public synchronized void sendSignaling(MoziSendSignalingModel model, RequestHandler<Void> handler) {
        MoziSignalingModel signaling = model == null ? null : model.signaling;
        if (signaling == null || signaling.to == null || signaling.to.userId == null) {
            handler.caught(new ResultError("400", "no callee"), null);
            return;
        }
        List<MoziSignalingModel> kept = signals.get(signaling.to.userId);
        if (kept == null) {
            kept = new ArrayList<MoziSignalingModel>();
            signals.put(signaling.to.userId, kept);
        }
        kept.add(signaling);
        handler.onSuccess(null);
    }
}
