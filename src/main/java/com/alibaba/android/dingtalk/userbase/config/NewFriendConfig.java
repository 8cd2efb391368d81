package com.alibaba.android.dingtalk.userbase.config;

/**
 * Which entries of the new-friends page are shown. The app's configuration subclasses it
 * (NewFriendConfigImpl); without one every entry is enabled.
 */
public class NewFriendConfig {

    /** The entries, each by the key its switch is read under; no file names an entry yet. */
    public enum EntryType {
        ;

        private final String mJsonKey;

        EntryType(String jsonKey) {
            mJsonKey = jsonKey;
        }

        public String getJsonKey() {
            return mJsonKey;
        }
    }

    public boolean isEntryEnabled(EntryType entryType) {
        return true;
    }
}
