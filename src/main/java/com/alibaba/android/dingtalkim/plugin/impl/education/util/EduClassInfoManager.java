package com.alibaba.android.dingtalkim.plugin.impl.education.util;

import com.alibaba.android.dingtalkim.imtools.EduGroupUtils;
import com.alibaba.wukong.im.Conversation;

/**
 * The class that a person's education group stands for.
 */
public final class EduClassInfoManager {

    public static final class Holder {
        public static final EduClassInfoManager INSTANCE = new EduClassInfoManager();
    }

    /** The class of the group for the person; null when the group stands for no class. */
    public ClassInfo getClassInfo(Conversation conversation, long uid) {
        if (!EduGroupUtils.isEduGroup(conversation)) {
            return null;
        }
        long classId = EduGroupUtils.getClassId(conversation);
        return classId > 0 ? new ClassInfo(classId, uid) : null;
    }

    /** A class and the person whose class it is. */
    public static final class ClassInfo {
        public final long classId;
        public final long uid;

        ClassInfo(long classId, long uid) {
            this.classId = classId;
            this.uid = uid;
        }
    }
}
