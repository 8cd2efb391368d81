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
}
