package com.alibaba.android.dingtalkim.session;

/**
 * How a chat list opens its chats.
 */
public class SessionConfig {
    private final boolean anchorCustomLastMsg;

    public SessionConfig(boolean anchorCustomLastMsg) {
        this.anchorCustomLastMsg = anchorCustomLastMsg;
    }

    /** Whether a chat opens at its newest message (anchored there, without the recall notices). */
    public boolean needAnchorCustomLastMsg() {
        return anchorCustomLastMsg;
    }
}
