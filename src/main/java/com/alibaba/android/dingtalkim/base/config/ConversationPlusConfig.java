package com.alibaba.android.dingtalkim.base.config;

/**
 * The entries of a conversation's "plus" panel.
 */
public class ConversationPlusConfig {

    public enum EntryType {
        Space, File, GroupBill
    }
}
