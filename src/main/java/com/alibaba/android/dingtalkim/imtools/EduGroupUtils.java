package com.alibaba.android.dingtalkim.imtools;

import com.alibaba.android.dingtalkim.plugin.impl.education.util.EduClassInfoManager;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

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

    public static boolean isOfficialClassGroup(Conversation conversation) {
        return isBizType(conversation, "edu_class");
    }

    public static boolean isSelfBuildClassGroup(Conversation conversation) {
        return isBizType(conversation, "edu_self_class");
    }

    public static boolean isTeacherStudentGroup(Conversation conversation) {
        return isBizType(conversation, "edu_teacher_student");
    }

    public static boolean isSelfBuildTeacherStudentGroup(Conversation conversation) {
        return isBizType(conversation, "edu_self_teacher_student");
    }

    /** The class of a class group (its "classId" extension); 0 when it has none. */
    public static long getClassId(Conversation conversation) {
        String classId = conversation == null ? null : conversation.extension("classId");
        try {
            return classId == null ? 0 : Long.parseLong(classId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Whether the message of a class group was sent by one of the class's teachers, as loaded for the group. */
    public static boolean isTeacherMessage(Message message) {
        if (message == null || message.conversation() == null) {
            return false;
        }
        java.util.Map<Long, EduClassInfoManager.TeacherRole> roles = EduClassInfoManager.Holder.INSTANCE
                .getClassInfo(message.conversation().conversationId()).teacherRoleMap;
        return roles != null && roles.containsKey(message.senderId());
    }

    private static boolean isBizType(Conversation conversation, String bizType) {
        return conversation != null && bizType.equals(conversation.extension("bizType"));
    }

    /** The kinds of teacher-student groups, by the name links give them. */
    public enum EduGroupType {
        TeacherStudentGroup("teacherStudentGroup"), SelfBuildTeacherStudentGroup("selfBuildTeacherStudentGroup");

        private final String groupType;

        EduGroupType(String groupType) {
            this.groupType = groupType;
        }

        public String getGroupType() {
            return groupType;
        }
    }
}
