// Stand-in for the maker's crash reporter: the properties it keeps for each report. The start
// time is set when the reporter is first used.
package com.alibaba.motu.crashreporter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();
    private final Map<String, String> properties = new ConcurrentHashMap<>();

    private CrashReporter() {
        properties.put("STARTUP_TIME", String.valueOf(System.currentTimeMillis()));
    }

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public String getProperty(String key) {
        return properties.get(key);
    }

    public void addProperty(String key, String value) {
        properties.put(key, value);
    }
}
