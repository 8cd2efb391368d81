// Stands in for the update service of the program's server (AppUpgradeManagerIService, reached as
// "/r/AppUpgradeManagerIService/<method>" on the long-connection stand-in): it keeps the update
// offered to the package (its version, download, text and how it is told) as it was published; until
// one is published it answers that the package needs no update. No package is too old to sign up with
// here: no update is one it must take.
package com.alibaba.android.rimet.exclusive.server;

import com.alibaba.android.rimet.exclusive.idl.AppUpgradeManagerIService;
import com.alibaba.android.rimet.exclusive.models.ExclusiveUpgradeModel;
import com.alibaba.android.rimet.exclusive.models.ExclusiveUpgradeRequest;
import com.alibaba.android.rimet.exclusive.models.PremiumLowVersionUpgradeResult;
import com.alibaba.android.user.server.UserServer;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.protocol.server.LwpServer;

import java.util.ArrayList;
import java.util.List;

public final class UpgradeServer implements AppUpgradeManagerIService {
    private static final UpgradeServer INSTANCE = new UpgradeServer();

    private ExclusiveUpgradeModel offered;
    private final List<ExclusiveUpgradeRequest> asked = new ArrayList<ExclusiveUpgradeRequest>();

    public static UpgradeServer get() {
        return INSTANCE;
    }

    public static void plugIn(LwpServer server) {
        UserServer.serve(server, AppUpgradeManagerIService.class, INSTANCE);
    }

    /** Offers the package an update from now on; null takes the offer back. */
    public synchronized void publish(ExclusiveUpgradeModel update) {
        offered = update;
    }

    /** How many times the package asked for its update. */
    public synchronized int askedCount() {
        return asked.size();
    }

    /** Takes back what was published and forgets the questions. */
    public synchronized void reset() {
        offered = null;
        asked.clear();
    }

    @Override
    public synchronized void getUpgradeInfo(ExclusiveUpgradeRequest request, RequestHandler<ExclusiveUpgradeModel> handler) {
        asked.add(request);
        ExclusiveUpgradeModel answer = offered;
        if (answer == null) {
            answer = new ExclusiveUpgradeModel();
            answer.needUpgrade = false;
        }
        handler.onSuccess(answer);
    }

    @Override
    public synchronized void getLowVersionUpgradeInfo(ExclusiveUpgradeRequest request,
            RequestHandler<PremiumLowVersionUpgradeResult> handler) {
        asked.add(request);
        handler.onSuccess(null);
    }
}
