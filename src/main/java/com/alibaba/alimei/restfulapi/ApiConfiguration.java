package com.alibaba.alimei.restfulapi;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * What the REST API tells the mail server about the app: its name and its version.
 */
public class ApiConfiguration {

    private final Context context;

    public ApiConfiguration(Context context) {
        this.context = context;
    }

    /** The app's name as the server knows it: its package; the same for every account here. */
    public String getAppName(String accountName) {
        return context.getPackageName();
    }

    /** The app's version name, or an empty one where the package is not known. */
    public String getAppVersion() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
