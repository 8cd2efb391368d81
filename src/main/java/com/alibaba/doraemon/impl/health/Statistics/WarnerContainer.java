package com.alibaba.doraemon.impl.health.Statistics;

import com.alibaba.doraemon.health.HealthWarner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The warners the program added to the health artifact; each warning goes to all of them.
 */
public final class WarnerContainer {
    private static final List<HealthWarner> WARNERS = new CopyOnWriteArrayList<>();

    private WarnerContainer() {
    }

    public static void addHealthWarner(HealthWarner warner) {
        if (warner != null && !WARNERS.contains(warner)) {
            WARNERS.add(warner);
        }
    }

    public static void removeHealthWarner(HealthWarner warner) {
        WARNERS.remove(warner);
    }

    /** A health warning of the type: the value past its limit and the trace that tells of it. */
    public static void notifyHealthWarn(int type, float value, String trace) {
        for (HealthWarner warner : WARNERS) {
            warner.warn(type, value, trace);
        }
    }

    /** A power warning (type, time, value, info) to the warners' robots. */
    public static void notifyHealthWarn(int code, Map<String, String> info) {
        robotAlarm(code, info);
    }

    public static void robotAlarm(int code, Map<String, String> data) {
        for (HealthWarner warner : WARNERS) {
            warner.robotAlarm(code, data);
        }
    }
}
