package com.alibaba.android.rimet.exclusive.idl;

import com.alibaba.android.rimet.exclusive.models.ExclusiveUpgradeModel;
import com.alibaba.android.rimet.exclusive.models.ExclusiveUpgradeRequest;
import com.alibaba.android.rimet.exclusive.models.PremiumLowVersionUpgradeResult;
import com.selrovel.idl.client.RequestHandler;

/**
 * The server's update service of the app's package: the update it offers, and the one a package
 * too old to sign up with must take.
 */
public interface AppUpgradeManagerIService {
    void getUpgradeInfo(ExclusiveUpgradeRequest request, RequestHandler<ExclusiveUpgradeModel> handler);

    void getLowVersionUpgradeInfo(ExclusiveUpgradeRequest request, RequestHandler<PremiumLowVersionUpgradeResult> handler);
}
