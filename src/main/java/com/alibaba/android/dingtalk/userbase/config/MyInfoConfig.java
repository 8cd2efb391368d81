package com.alibaba.android.dingtalk.userbase.config;

/**
 * Which entries of the person's own profile page are shown. The app's configuration subclasses it
 * (MyInfoConfigImpl); without one every entry is enabled.
 */
public class MyInfoConfig {

    public enum EntryType {
        PHONE("phone");

        private final String mJsonKey;

        EntryType(String jsonKey) {
            mJsonKey = jsonKey;
        }

        public String getJsonKey() {
            return mJsonKey;
        }
    }

    private static MyInfoConfig sInstance;

    public static synchronized MyInfoConfig getInstance() {
        if (sInstance == null) {
            sInstance = new MyInfoConfig();
        }
        return sInstance;
    }

    public static synchronized void setInstance(MyInfoConfig config) {
        sInstance = config;
    }

    public boolean isEntryEnabled(EntryType entryType) {
        return true;
    }

    public boolean isEntryVisible(EntryType entryType) {
        return isEntryEnabled(entryType);
    }
}
