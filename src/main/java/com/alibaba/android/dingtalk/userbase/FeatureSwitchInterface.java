package com.alibaba.android.dingtalk.userbase;

/**
 * Per-user feature switches granted by the server; a feature no one granted is off.
 */
public class FeatureSwitchInterface {
    private static final FeatureSwitchInterface INSTANCE = new FeatureSwitchInterface();

    public static FeatureSwitchInterface getInstance() {
        return INSTANCE;
    }

    /** No feature switch is set here: each answers its default. */
    public boolean isEnabled(String feature, boolean defaultValue) {
        return defaultValue;
    }

    public boolean isOn(String feature) {
        return false;
    }

    /** A feature switch that is off unless set. */
    public boolean isEnabled(String feature) {
        return isEnabled(feature, false);
    }
}
