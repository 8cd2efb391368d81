package com.alibaba.android.dingtalk.userbase.config;

import com.alibaba.android.dingtalk.userbase.config.model.EntryType;

/**
 * Which entries of the "me" page are shown. The app's configuration subclasses it
 * (MineConfigImpl); without one every entry is enabled.
 */
public class MineConfig {

    private static MineConfig sInstance;

    public static synchronized MineConfig getInstance() {
        if (sInstance == null) {
            sInstance = new MineConfig();
        }
        return sInstance;
    }

    public static synchronized void setInstance(MineConfig config) {
        sInstance = config;
    }

    public boolean isEntryEnabled(EntryType entryType) {
        return true;
    }
}
