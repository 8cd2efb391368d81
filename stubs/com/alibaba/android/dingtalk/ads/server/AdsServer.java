// Stands in for the ads service of the program's server (ads get a plain stand-in): it delivers
// no ads, so each person's pull is answered with no positions.
package com.alibaba.android.dingtalk.ads.server;

import com.alibaba.android.dingtalk.ads.base.models.idl.AdsPositionModel;
import com.alibaba.android.dingtalk.ads.base.models.idl.AdsPositionsModel;

import java.util.ArrayList;

public final class AdsServer {
    private static final AdsServer INSTANCE = new AdsServer();

    public static AdsServer get() {
        return INSTANCE;
    }

    public AdsPositionsModel pullPositions(long uid) {
        AdsPositionsModel model = new AdsPositionsModel();
        model.adsPositionModels = new ArrayList<AdsPositionModel>();
        return model;
    }
}
