package com.alibaba.android.dingtalk.userbase.config;

import com.alibaba.android.dingtalk.userbase.config.model.EntryType;

import unnamed.FoundConfigEntry;

/**
 * How each entry of the "found" page is shown (on or off, and its level). The app's configuration
 * subclasses it (FoundConfigImpl); without one every entry is on at level 0.
 */
public class FoundConfig {

    public FoundConfigEntry getEntry(EntryType entryType) {
        FoundConfigEntry entry = new FoundConfigEntry();
        entry.enabled = true;
        entry.level = 0;
        return entry;
    }
}
