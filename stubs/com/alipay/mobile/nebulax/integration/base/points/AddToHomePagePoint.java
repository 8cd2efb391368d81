// Stands in for the mini-app container's (nebulax) point of a mini app's place on the home page: whether
// it may be added, whether it is there, and adding or removing it (the app named by the parameters).
package com.alipay.mobile.nebulax.integration.base.points;

import com.alibaba.ariver.kernel.api.extension.Extension;

public interface AddToHomePagePoint extends Extension {
    boolean canAddToHomePage(String appId);

    boolean homePageContainsAppId(String appId);

    void addToHome(String params);

    boolean removeFromHome(String params);
}
