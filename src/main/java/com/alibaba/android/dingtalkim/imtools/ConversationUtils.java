package com.alibaba.android.dingtalkim.imtools;

import com.alibaba.wukong.im.Conversation;

import unnamed.ConversationChecker;
import unnamed.NumberUtils;

/**
 * Facts about a conversation read from what the server keeps on it.
 */
public class ConversationUtils {

    /** The org of an enterprise group (its "id" extension), else 0. */
    public static long getOrgId(Conversation conversation) {
        return conversation == null ? 0L : NumberUtils.parseLong(conversation.extension("id"), 0L);
    }

    public static boolean isAttendanceConversation(Conversation conversation) {
        return conversation != null && "attendance".equals(conversation.extension("bizType"));
    }

    /** A group that allows the signed-in person no changes. */
    public static boolean isRestrictedGroup(Conversation conversation) {
        return conversation != null && conversation.type() == 2 && ConversationChecker.isRestricted(conversation, null);
    }
}
