package com.alibaba.lightapp.runtime.ariver.manager;

import android.app.Activity;
import android.os.Bundle;

/**
 * Developer support of mini apps: a menu entry to take a newer version of a mini app under
 * development, offered when the start params name the version to take ("nbupdate").
 */
public final class TheOneDeveloperSupportManager {
    private static final TheOneDeveloperSupportManager INSTANCE = new TheOneDeveloperSupportManager();

    public static TheOneDeveloperSupportManager getInstance() {
        return INSTANCE;
    }

    /** Opens the container upgrade's developer setting of the page's app; this build has no developer settings. */
    public void navToContainerUpgradeDevSetting(dingtalk.alipay.mobile.h5container.api.H5Page h5Page) {
    }

    /** The upgrade entry's version, or null when none is offered. */
    public Object generateUpgradeItem(Activity activity, Bundle startParams, boolean immerse) {
        return startParams == null ? null : startParams.getString("nbupdate");
    }
}
