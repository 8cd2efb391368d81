// Stands in for the meeting server's content review (MoziConfBusinessSecurityService, reached as
// "/r/<service>/<method>" on the long-connection stand-in), in memory: each image sent for review is
// kept under its media id and accepted (code 0) under the sequence id it came with.
package com.alibaba.android.mozisdk.server;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziSecurityValidateModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziSecurityValidateResultModel;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziConfBusinessSecurityService;
import com.alibaba.android.user.server.UserServer;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.protocol.server.LwpServer;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MoziSecurityServer implements MoziConfBusinessSecurityService {
    private static final MoziSecurityServer INSTANCE = new MoziSecurityServer();

    private final Map<String, MoziSecurityValidateModel> reviewed = new LinkedHashMap<String, MoziSecurityValidateModel>();

    public static void plugIn(LwpServer server) {
        UserServer.serve(server, MoziConfBusinessSecurityService.class, INSTANCE);
    }

    @Override
    public synchronized void validate(MoziSecurityValidateModel model, RequestHandler<MoziSecurityValidateResultModel> handler) {
        reviewed.put(model.mediaId, model);
        MoziSecurityValidateResultModel result = new MoziSecurityValidateResultModel();
        result.sequenceId = model.sequenceId;
        result.code = 0;
        handler.onSuccess(result);
    }
}
