// Stands in for the realm's management service of the program's server (EntRealmManageIService,
// reached as "/r/EntRealmManageIService/<method>" on the long-connection stand-in): it keeps the
// manager entrance of each org as it was published and answers it to whoever asks for the org;
// before one is published it answers none.
package com.alibaba.android.rimet.realm.server;

import com.alibaba.android.rimet.realm.idl.EntRealmManageIService;
import com.alibaba.android.rimet.realm.model.EntRealmManageEntranceModel;
import com.alibaba.android.user.server.UserServer;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.protocol.server.LwpServer;

import java.util.HashMap;
import java.util.Map;

public final class ManageEntranceServer implements EntRealmManageIService {
    private static final ManageEntranceServer INSTANCE = new ManageEntranceServer();

    private final Map<Long, EntRealmManageEntranceModel> entrances = new HashMap<Long, EntRealmManageEntranceModel>();

    public static ManageEntranceServer get() {
        return INSTANCE;
    }

    public static void plugIn(LwpServer server) {
        UserServer.serve(server, EntRealmManageIService.class, INSTANCE);
    }

    /** The org's entrance answered from now on; null takes it back. */
    public synchronized void publish(long orgId, EntRealmManageEntranceModel entrance) {
        entrances.put(orgId, entrance);
    }

    @Override
    public synchronized void getManagerEntrance(Long orgId, RequestHandler<EntRealmManageEntranceModel> handler) {
        handler.onSuccess(orgId == null ? null : entrances.get(orgId));
    }
}
