package com.alibaba.android.rimet.realm;

/**
 * The realm (deployment) settings; a setting not configured reads its default.
 */
public class RealmInterface {
    private static final RealmInterface INSTANCE = new RealmInterface();

    public static RealmInterface getInstance() {
        return INSTANCE;
    }

    public int getInt(String key, int defaultValue) {
        return defaultValue;
    }

    /** Called by the launch when the application is created; realm settings load on first read. */
    public void onApplicationCreate() {
    }
}
