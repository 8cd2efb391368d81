// Stands in for the mini-app engine's (ariver) registry of service implementations by interface; the
// engine's package store and config service are registered from the start.
package com.alibaba.ariver.kernel.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RVProxy {
    private static final Map<Class<?>, Object> IMPLS = new ConcurrentHashMap<>();

    static {
        IMPLS.put(com.alibaba.ariver.resource.api.proxy.RVResourceManager.class,
                new com.alibaba.ariver.resource.api.proxy.LocalResourceManager());
        // Part flashminutes: the engine's config service; no config is pushed to the engine here.
        IMPLS.put(com.alibaba.ariver.kernel.common.service.RVConfigService.class,
                new com.alibaba.ariver.kernel.common.service.RVConfigService() {
                    @Override
                    public com.alibaba.fastjson.JSONArray getConfigJSONArray(String key) {
                        return null;
                    }
                });
    }

    private RVProxy() {
    }

    public static <T> void set(Class<T> type, T impl) {
        IMPLS.put(type, impl);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> type) {
        return (T) IMPLS.get(type);
    }
}
