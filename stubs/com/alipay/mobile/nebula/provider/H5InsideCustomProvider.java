// Stands in for the mini-app container's hook by which the host customises its inside (embedded) container:
// which app ids it takes, its own activities and loading view, its config values, the close button.
package com.alipay.mobile.nebula.provider;

import com.alipay.mobile.h5container.api.H5Page;

public interface H5InsideCustomProvider {
    String matchAppIdCustom(String appId);

    String customH5ActivityName();

    String customH5TransActivityName();

    String customLoadingViewClassName();

    String getCustomConfig(String key);

    boolean shouldShowRightCloseButtonView(H5Page page);
}
