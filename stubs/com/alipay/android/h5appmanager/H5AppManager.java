// Stands in for the web container's app manager: the apps installed on the device, each kept in memory by
// id with its info (JSON). No app package is downloaded here, so none is installed.
package com.alipay.android.h5appmanager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class H5AppManager {
    private static final H5AppManager INSTANCE = new H5AppManager();
    private final Map<String, String> localApps = new ConcurrentHashMap<String, String>();

    public static H5AppManager getInstance() {
        return INSTANCE;
    }

    public void removeLocalApp(String appId) {
        if (appId != null) {
            localApps.remove(appId);
        }
    }

    /** The installed app's info; null for an app not installed. */
    public String queryInfo(String appId) {
        return appId == null ? null : localApps.get(appId);
    }
}
