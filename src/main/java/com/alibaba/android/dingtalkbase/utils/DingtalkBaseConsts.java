package com.alibaba.android.dingtalkbase.utils;

/**
 * Constants of the base module.
 */
public final class DingtalkBaseConsts {
    /** How a member's name is shown: their own nick, or their nickname in the group. */
    public enum NAME_SCHEME {
        NICK, GROUP_NICK
    }

    /** Where a name is shown. */
    public enum NAME_SCHEME_CATEGORY {
        CHAT, AT_CONTENT, NOTIFICATION, SYSTEM_MSG
    }

    private DingtalkBaseConsts() {
    }
}
