package com.alibaba.android.dingtalk.userbase;

/**
 * Per-user feature switches granted by the server; a feature no one granted is off.
 */
public class FeatureSwitchInterface {
    private static final FeatureSwitchInterface INSTANCE = new FeatureSwitchInterface();

    public static FeatureSwitchInterface getInstance() {
        return INSTANCE;
    }

    public boolean isOn(String feature) {
        return false;
    }
}
