// Stands in for the workbench service of the program's server: what devices report of the
// workbench data they hold, and the orgs whose workbench lacks data, kept in memory. It runs in
// process behind the long-connection server stand-in: the IDL calls that ServiceLocator3 sends as
// "/r/OrchardValidateIService/<method>" are kept here. It also keeps the micro apps published to
// each org's workbench and answers them to the work module (OAInterface) by org.
package com.alibaba.android.oa.server;

import com.alibaba.android.oa.idl.model.OrchardCheckModel;
import com.alibaba.android.oa.idl.model.OrchardLackDataModel;
import com.alibaba.android.oa.idl.service.OrchardValidateIService;
import com.alibaba.android.user.server.UserServer;
import com.alibaba.dingtalk.oabase.models.MicroAPPObject;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;
import com.selrovel.protocol.server.LwpServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class OrchardServer implements OrchardValidateIService {
    private static final OrchardServer INSTANCE = new OrchardServer();

    private final List<OrchardCheckModel> checks = new ArrayList<OrchardCheckModel>();
    private final List<OrchardLackDataModel> lackReports = new ArrayList<OrchardLackDataModel>();
    private final Map<Long, List<MicroAPPObject>> orgApps = new HashMap<Long, List<MicroAPPObject>>();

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

    /** Publishes the apps of an org's workbench, in their order, in place of those it had (none: it has none). */
    public synchronized void publish(long orgId, MicroAPPObject... apps) {
        orgApps.put(orgId, new ArrayList<MicroAPPObject>(Arrays.asList(apps)));
    }

    /** The apps published to the org's workbench; none for an org nothing was published to. */
    public synchronized List<MicroAPPObject> apps(long orgId) {
        List<MicroAPPObject> apps = orgApps.get(orgId);
        return apps == null ? new ArrayList<MicroAPPObject>() : new ArrayList<MicroAPPObject>(apps);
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
