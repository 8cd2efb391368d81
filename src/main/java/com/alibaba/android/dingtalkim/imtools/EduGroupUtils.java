package com.alibaba.android.dingtalkim.imtools;

import com.alibaba.wukong.im.Conversation;

/**
 * Tells education groups (home-school and class groups) by their biz type.
 */
public class EduGroupUtils {

    public static boolean isEduGroup(Conversation conversation) {
        String bizType = conversation == null ? null : conversation.extension("bizType");
        return bizType != null && bizType.startsWith("edu");
    }

    public static boolean isEduClassGroup(Conversation conversation) {
        return conversation != null && "edu_class".equals(conversation.extension("bizType"));
    }
}
