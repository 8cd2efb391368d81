// Stands in for the mini-app engine's (nebulax) hook that keeps whether a person has made an app a favorite.
package com.alipay.mobile.nebulax.integration.api;

import com.alibaba.ariver.app.api.App;

public interface InsideFavoriteProxy {
    boolean isFavorite(App app);

    void changeFavoriteStatus(App app, boolean status);
}
