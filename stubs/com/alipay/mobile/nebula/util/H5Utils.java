// Stands in for the mini-app container's (nebula) utils: the application context, the container's
// providers and the framework's services (set by the container's start, by class name; none where none
// was set), and null-safe bundle reads.
package com.alipay.mobile.nebula.util;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class H5Utils {
    private static final Map<String, Object> PROVIDERS = new ConcurrentHashMap<>();
    private static final Map<String, Object> SERVICES = new ConcurrentHashMap<>();

    private H5Utils() {
    }

    public static Context getContext() {
        return unnamed.AppContextHolder3.getInstance().getContext();
    }

    public static Object getProvider(String name) {
        return name == null ? null : PROVIDERS.get(name);
    }

    public static void setProvider(String name, Object provider) {
        PROVIDERS.put(name, provider);
    }

    public static Object findServiceByInterface(String name) {
        return name == null ? null : SERVICES.get(name);
    }

    public static void registerService(String name, Object service) {
        SERVICES.put(name, service);
    }

    public static boolean getBoolean(Bundle bundle, String key, boolean defValue) {
        return bundle == null ? defValue : bundle.getBoolean(key, defValue);
    }

    public static String getString(Bundle bundle, String key) {
        return bundle == null ? null : bundle.getString(key);
    }
}
