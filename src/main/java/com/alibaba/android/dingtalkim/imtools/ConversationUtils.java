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

    /** The department of a department group (its "deptId" extension). */
    public static String getDeptId(Conversation conversation) {
        return conversation == null ? null : conversation.extension("deptId");
    }

    /** The tag stored for a one-to-one chat; none is stored here, which is 0. */
    public static int getOtoTagValue(String conversationId) {
        return 0;
    }

    /** The uid of a single chat's other member: the uid in "uidA:uidB" that is not the current one; 0 if none. */
    public static long getChatterUid(String conversationId) {
        long self = unnamed.AppContextHolder3.getInstance().account.getCurrentUid();
        if (conversationId == null) {
            return 0L;
        }
        String[] parts = conversationId.split(":");
        if (parts.length != 2) {
            return 0L;
        }
        long a = parseLong(parts[0]);
        long b = parseLong(parts[1]);
        return a == self ? b : a;
    }

    /** The chatter uid of a single chat id, 0 for other ids. */
    public static long parseUid(String conversationId) {
        return getChatterUid(conversationId);
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
