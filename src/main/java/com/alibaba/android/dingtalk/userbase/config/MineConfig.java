package com.alibaba.android.dingtalk.userbase.config;

import com.alibaba.android.dingtalk.userbase.config.model.EntryType;

/**
 * Which entries of the "me" page are shown. The app's configuration subclasses it
 * (MineConfigImpl); without one every entry is enabled.
 */
public class MineConfig {

    public boolean isEntryEnabled(EntryType entryType) {
        return true;
    }
}
