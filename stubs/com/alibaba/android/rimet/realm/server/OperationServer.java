// Stands in for the realm's operation service of the program's server (ExclusiveOperationIService,
// reached as "/r/ExclusiveOperationIService/<method>" on the long-connection stand-in): it keeps the
// operation info (the org's splashes and their version) as it was published and answers it to whoever
// asks; before one is published it answers none.
package com.alibaba.android.rimet.realm.server;

import com.alibaba.android.rimet.realm.idl.ExclusiveOperationIService;
import com.alibaba.android.rimet.realm.operation.model.ExclusiveOperationModel;
import com.alibaba.android.rimet.realm.operation.model.ExclusiveOperationQueryModel;
import com.alibaba.android.user.server.UserServer;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.protocol.server.LwpServer;

public final class OperationServer implements ExclusiveOperationIService {
    private static final OperationServer INSTANCE = new OperationServer();

    private ExclusiveOperationModel published;

    public static OperationServer get() {
        return INSTANCE;
    }

    public static void plugIn(LwpServer server) {
        UserServer.serve(server, ExclusiveOperationIService.class, INSTANCE);
    }

    /** The operation info answered from now on; null takes it back. */
    public synchronized void publish(ExclusiveOperationModel operation) {
        published = operation;
    }

    @Override
    public synchronized void getOperationInfo(ExclusiveOperationQueryModel query, RequestHandler<ExclusiveOperationModel> handler) {
        handler.onSuccess(published);
    }
}
