package com.alibaba.android.dingtalkbase.utils;

/**
 * Constants of the base module.
 */
public final class DingtalkBaseConsts {
    /**
     * How a member's name is shown: by the kind of chat (single, normal group, an org's group, an org's
     * group that shows only real names) and where (the chat, the chat list, the members, the list to @,
     * notifications, system messages, the text of an @).
     */
    public enum NAME_SCHEME {
        CHAT_SINGLE,
        CHAT_GROUP_NORMAL, SESSION_GROUP_NORMAL, MEMBER_GROUP_NORMAL, AT_LIST_GROUP_NORMAL, NOTIFICATION_GROUP_NORMAL,
        SYSTEM_MSG_GROUP_NORMAL, AT_CONTENT_GROUP_NORMAL,
        CHAT_GROUP_ENTERPRISE, SESSION_GROUP_ENTERPRISE, MEMBER_GROUP_ENTERPRISE, AT_LIST_GROUP_ENTERPRISE,
        NOTIFICATION_GROUP_ENTERPRISE, SYSTEM_MSG_GROUP_ENTERPRISE, AT_CONTENT_GROUP_ENTERPRISE,
        CHAT_GROUP_ENTERPRISE_ONLY_REAL_NAME, SESSION_GROUP_ENTERPRISE_ONLY_REAL_NAME, MEMBER_GROUP_ENTERPRISE_ONLY_REAL_NAME,
        AT_LIST_GROUP_ENTERPRISE_ONLY_REAL_NAME, NOTIFICATION_GROUP_ENTERPRISE_ONLY_REAL_NAME,
        SYSTEM_MSG_GROUP_ENTERPRISE_ONLY_REAL_NAME, AT_CONTENT_GROUP_ENTERPRISE_ONLY_REAL_NAME
    }

    /** Where a name is shown. */
    public enum NAME_SCHEME_CATEGORY {
        CHAT, AT_CONTENT, NOTIFICATION, SYSTEM_MSG
    }

    private DingtalkBaseConsts() {
    }
}
