// Stands in for the mini-app engine's (ariver) registry of service implementations by interface.
package com.alibaba.ariver.kernel.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RVProxy {
    private static final Map<Class<?>, Object> IMPLS = new ConcurrentHashMap<>();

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
