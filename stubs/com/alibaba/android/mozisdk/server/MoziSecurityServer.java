// Stands in for the meeting server's content review (MoziConfBusinessSecurityService, reached as
// "/r/<service>/<method>" on the long-connection stand-in): no review engine runs here, so each image
// sent for review is accepted (code 0) under the sequence id it came with.
package com.alibaba.android.mozisdk.server;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziSecurityValidateModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziSecurityValidateResultModel;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziConfBusinessSecurityService;
import com.alibaba.android.user.server.UserServer;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.protocol.server.LwpServer;

public final class MoziSecurityServer implements MoziConfBusinessSecurityService {
    private static final MoziSecurityServer INSTANCE = new MoziSecurityServer();

    public static void plugIn(LwpServer server) {
        UserServer.serve(server, MoziConfBusinessSecurityService.class, INSTANCE);
    }

    @Override
    public synchronized void validate(MoziSecurityValidateModel model, RequestHandler<MoziSecurityValidateResultModel> handler) {
        MoziSecurityValidateResultModel result = new MoziSecurityValidateResultModel();
        result.sequenceId = model.sequenceId;
        result.code = 0;
        handler.onSuccess(result);
    }
}
