// Stands in for the workbench check service of the program's server: what devices report of the
// workbench data they hold, and the orgs whose workbench lacks data, kept in memory. It runs in
// process behind the long-connection server stand-in: the IDL calls that ServiceLocator3 sends as
// "/r/OrchardValidateIService/<method>" are kept here.
package com.alibaba.android.oa.server;

import com.alibaba.android.oa.idl.model.OrchardCheckModel;
import com.alibaba.android.oa.idl.model.OrchardLackDataModel;
import com.alibaba.android.oa.idl.service.OrchardValidateIService;
import com.alibaba.android.user.server.UserServer;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;
import com.selrovel.protocol.server.LwpServer;

import java.util.ArrayList;
import java.util.List;

public final class OrchardServer implements OrchardValidateIService {
    private static final OrchardServer INSTANCE = new OrchardServer();

    private final List<OrchardCheckModel> checks = new ArrayList<OrchardCheckModel>();
    private final List<OrchardLackDataModel> lackReports = new ArrayList<OrchardLackDataModel>();

    public static OrchardServer get() {
        return INSTANCE;
    }

    public static void plugIn(LwpServer server) {
        UserServer.serve(server, OrchardValidateIService.class, INSTANCE);
    }

    /** The lack-data reports kept, oldest first. */
    public synchronized List<OrchardLackDataModel> lackReports() {
        return new ArrayList<OrchardLackDataModel>(lackReports);
    }

    @Override
    public synchronized void report(OrchardCheckModel model, RequestHandler<Void> handler) {
        checks.add(model);
        handler.onSuccess(null);
    }

    /** Keeps the report; one without the org's corp id is refused. */
    @Override
    public synchronized void lackDataReport(OrchardLackDataModel model, RequestHandler<Void> handler) {
        if (model == null || model.corpId == null) {
            handler.caught(new ResultError("400", "no corp id"), null);
            return;
        }
        lackReports.add(model);
        handler.onSuccess(null);
    }
}
