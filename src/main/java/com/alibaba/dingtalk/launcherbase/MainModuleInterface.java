package com.alibaba.dingtalk.launcherbase;

/**
 * The main module's entry: its module switches, which read the caller's default until a config
 * service pushes values (none does in this program).
 */
public class MainModuleInterface {
    private static final MainModuleInterface INSTANCE = new MainModuleInterface();

    public static MainModuleInterface getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String module, String key, boolean defaultValue) {
        return defaultValue;
    }

    public String getString(String module, String key, String defaultValue) {
        return defaultValue;
    }

    private final java.util.List<Object[]> alarms = new java.util.ArrayList<>();

    /** Keeps an alarm (its point, parameters and sample rate) for the monitor, in memory. */
    public synchronized void reportAlarm(String point, java.util.Map<String, String> params, int sampleRate) {
        alarms.add(new Object[]{point, params, sampleRate});
    }

    public synchronized java.util.List<Object[]> getAlarms() {
        return new java.util.ArrayList<>(alarms);
    }
}
