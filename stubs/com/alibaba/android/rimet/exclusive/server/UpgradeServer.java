// Stands in for the update service of the program's server (AppUpgradeManagerIService, reached as
// "/r/AppUpgradeManagerIService/<method>" on the long-connection stand-in): it keeps the update
// offered to the package (its version, download, text and how it is told) and the one a package too
// old to sign up with must take, as they were published; until one is published it answers that the
// package needs no update.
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
    private PremiumLowVersionUpgradeResult lowVersionUpgrade;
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

    /** The update a package too old to sign up with must take from now on; null takes it back. */
    public synchronized void publishLowVersionUpgrade(PremiumLowVersionUpgradeResult update) {
        lowVersionUpgrade = update;
    }

    /** How many times the package asked for its update. */
    public synchronized int askedCount() {
        return asked.size();
    }

    /** Takes back what was published and forgets the questions. */
    public synchronized void reset() {
        offered = null;
        lowVersionUpgrade = null;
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
        handler.onSuccess(lowVersionUpgrade);
    }
}
