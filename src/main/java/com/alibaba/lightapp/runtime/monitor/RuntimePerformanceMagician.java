package com.alibaba.lightapp.runtime.monitor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The container's page timings: when the bridge script was put into each page. */
public final class RuntimePerformanceMagician {
    private static final RuntimePerformanceMagician INSTANCE = new RuntimePerformanceMagician();
    private final Map<String, Long> jsInjectTimes = new ConcurrentHashMap<>();

    public static RuntimePerformanceMagician getInstance() {
        return INSTANCE;
    }

    /** Keeps the page's first injection time, or each one when asked to overwrite. */
    public void setJsInjectTime(String url, long time, boolean overwrite) {
        if (url != null && (overwrite || !jsInjectTimes.containsKey(url))) {
            jsInjectTimes.put(url, time);
        }
    }
}
