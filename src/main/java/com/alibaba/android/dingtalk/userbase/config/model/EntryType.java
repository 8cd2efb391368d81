package com.alibaba.android.dingtalk.userbase.config.model;

/**
 * An entry of the "me" and "found" pages, by the key its switch is read under; no file names an
 * entry yet.
 */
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
