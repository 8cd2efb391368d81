// Stands in for the maker's transport library's server settings: the RPC gateway url the app is set to
// use. No gateway is configured in the program (its servers are in process), so there is none.
package com.alipay.mobile.common.transport.utils;

import android.content.Context;

public final class ReadSettingServerUrl {
    private static final ReadSettingServerUrl INSTANCE = new ReadSettingServerUrl();

    public static ReadSettingServerUrl getInstance() {
        return INSTANCE;
    }

    public String getGWFURL(Context context) {
        return null;
    }
}
