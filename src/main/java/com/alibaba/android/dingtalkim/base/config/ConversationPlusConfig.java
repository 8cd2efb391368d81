package com.alibaba.android.dingtalkim.base.config;

/**
 * The entries of a conversation's "plus" panel.
 */
public class ConversationPlusConfig {

    public enum EntryType {
        Space, File, GroupBill
    }

    /** The panel's configured entries by key; without a configuration, none. */
    public java.util.Map<String, unnamed.ConversationConfigItem> getPlusItemMap() {
        return java.util.Collections.emptyMap();
    }
}
