package com.alibaba.android.dingtalkim.plugin.impl.education.util;

import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.imtools.EduGroupUtils;
import com.alibaba.android.dingtalkim.plugin.impl.education.idl.ClassTeacherIService;
import com.alibaba.android.dingtalkim.plugin.impl.education.idl.ClassTeacherVOModel;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.Logger4;
import unnamed.ServiceLocator3;

/**
 * The class that a person's education group stands for, and its teachers as the server lists them.
 */
public final class EduClassInfoManager {

    public static final class Holder {
        public static final EduClassInfoManager INSTANCE = new EduClassInfoManager();
    }

    private static final String TAG = "EduClassInfoManager";

    /** The classes of the groups loaded, by conversation id. */
    private final ConcurrentHashMap<String, ClassInfo> classInfos = new ConcurrentHashMap<String, ClassInfo>();

    /** The class of the group for the person; null when the group stands for no class. */
    public ClassInfo getClassInfo(Conversation conversation, long uid) {
        if (!EduGroupUtils.isEduGroup(conversation)) {
            return null;
        }
        long classId = EduGroupUtils.getClassId(conversation);
        return classId > 0 ? new ClassInfo(classId, uid) : null;
    }

    /** The class of the group as loaded ({@link #loadClassInfo}); one with no teachers known where it is not yet. */
    public ClassInfo getClassInfo(String cid) {
        ClassInfo info = cid == null ? null : classInfos.get(cid);
        return info != null ? info : new ClassInfo(0L, AuthService.getInstance().getOpenId());
    }

    /**
     * Asks the server for the teachers of the group's class, once for each group (again after a failure); a group
     * that stands for no class has none.
     */
    public void loadClassInfo(Conversation conversation) {
        if (conversation == null || conversation.conversationId() == null) {
            return;
        }
        final String cid = conversation.conversationId();
        ClassInfo info = classInfos.get(cid);
        if (info == null) {
            info = new ClassInfo(EduGroupUtils.getClassId(conversation), AuthService.getInstance().getOpenId());
            ClassInfo old = classInfos.putIfAbsent(cid, info);
            if (old != null) {
                info = old;
            }
        }
        if (info.classId <= 0 || info.requested) {
            return;
        }
        info.requested = true;
        final ClassInfo classInfo = info;
        ServiceLocator3.get(ClassTeacherIService.class).nativeGetAllClassTeachers(ConversationUtils.getOrgId(conversation),
                classInfo.classId, new RequestHandler<List<ClassTeacherVOModel>>() {
                    @Override
                    public void onSuccess(List<ClassTeacherVOModel> teachers) {
                        Map<Long, TeacherRole> roles = new HashMap<Long, TeacherRole>();
                        if (teachers != null) {
                            for (ClassTeacherVOModel teacher : teachers) {
                                long uid = parseUid(teacher == null ? null : teacher.userId);
                                if (uid > 0) {
                                    roles.put(uid, new TeacherRole(teacher.isAdviser != null && teacher.isAdviser == 1,
                                            teacher.course != null ? teacher.course : teacher.customCourse));
                                }
                            }
                        }
                        classInfo.teacherRoleMap = roles;
                    }

                    @Override
                    public void caught(ResultError error, Throwable exception) {
                        classInfo.requested = false;
                        Logger4.log(TAG, new String[]{"load teachers failed, cid:", cid, ", code:",
                                error == null ? null : error.code, ", reason:", error == null ? null : error.reason});
                    }
                });
    }

    private static long parseUid(String userId) {
        try {
            return userId == null ? 0L : Long.parseLong(userId);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** A class and the person whose class it is; its teachers by uid once the server listed them (null before). */
    public static final class ClassInfo {
        public final long classId;
        public final long uid;
        public volatile Map<Long, TeacherRole> teacherRoleMap;
        volatile boolean requested;

        ClassInfo(long classId, long uid) {
            this.classId = classId;
            this.uid = uid;
        }
    }

    /** A teacher's part in a class: whether they are its adviser, and the course they teach. */
    public static final class TeacherRole {
        public final boolean adviser;
        public final String course;

        TeacherRole(boolean adviser, String course) {
            this.adviser = adviser;
            this.course = course;
        }
    }
}
