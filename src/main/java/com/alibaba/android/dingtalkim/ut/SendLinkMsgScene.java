package com.alibaba.android.dingtalkim.ut;

/**
 * Where a link message was sent from, for the click statistics.
 */
public enum SendLinkMsgScene {
    IM;

    public String getScene() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
