// Stands in for the mini-app container's (nebula) utils: the application context, the container's
// providers and the framework's services by class name (none: the container is not started here), and
// null-safe bundle reads.
package com.alipay.mobile.nebula.util;

import android.content.Context;
import android.os.Bundle;

public final class H5Utils {
    private H5Utils() {
    }

    public static Context getContext() {
        return unnamed.AppContextHolder3.getInstance().getContext();
    }

    public static Object getProvider(String name) {
        return null;
    }

    public static Object findServiceByInterface(String name) {
        return null;
    }

    public static boolean getBoolean(Bundle bundle, String key, boolean defValue) {
        return bundle == null ? defValue : bundle.getBoolean(key, defValue);
    }

    public static String getString(Bundle bundle, String key) {
        return bundle == null ? null : bundle.getString(key);
    }
}
