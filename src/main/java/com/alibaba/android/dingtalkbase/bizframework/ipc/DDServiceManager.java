package com.alibaba.android.dingtalkbase.bizframework.ipc;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AppLogger;

/**
 * The services one process offers the app's other processes, by interface.
 */
public class DDServiceManager {
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();
    private static volatile boolean inited;

    public static void init() {
        inited = true;
        AppLogger.log("ipc", "DDServiceManager", "service manager ready");
    }

    public static boolean isInited() {
        return inited;
    }

    public static <T> void register(Class<T> type, T service) {
        SERVICES.put(type, service);
    }

    public static <T> T get(Class<T> type) {
        return type.cast(SERVICES.get(type));
    }
}
