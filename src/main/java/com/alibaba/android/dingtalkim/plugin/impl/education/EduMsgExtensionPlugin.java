/*
 * Message hooks for the "education" bizCode. updateToRead decides whether a message is marked
 * read, updateToView and clearUnreadCount record a view tagged with the EDUCATION biz type, and
 * the two background getters pick teacher bubble drawables. updateToRead marks a message read
 * unless the conversation's gray flag is off and the class's teacher-role map is non-empty. That
 * map is loaded through the shared EduClassInfoManager instance, and in that case only messages
 * from a sender listed in the map are marked read.
 */
package com.alibaba.android.dingtalkim.plugin.impl.education;

import com.alibaba.android.dingtalk.plugin.annotation.Customized;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.imtools.EduGroupUtils;
import com.alibaba.android.dingtalkim.plugin.constant.UpdateToViewBizType;
import com.alibaba.android.dingtalkim.plugin.extension.IMsgExtensionPlugin;
import com.alibaba.android.dingtalkim.plugin.impl.education.util.EduClassInfoManager;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.Collections;
import java.util.Map;

import unnamed.AppLogger;
import unnamed.AppResources;
import unnamed.ImGrayUtil;
import unnamed.StringUtils;

@Customized(bizCode = "education")
public class EduMsgExtensionPlugin implements IMsgExtensionPlugin {

    @Override
    public boolean updateToRead(Message message) {
        // A message without a conversation can't be matched to a class, so it is marked read at
        // once and reported as handled.
        if (message.conversation() == null) {
            message.read();
            return true;
        }
        // When the gray flag for this conversation is set, the teacher filter is skipped and the
        // message is read.
        if (ImGrayUtil.getImFlagWithLog(ConversationUtils.getGrayFlagKey(message.conversation()))) {
             message.read();
             return true;
        }
        // 查询班级中的老师角色
        Map<Long, EduClassInfoManager.TeacherRole> roles = null;
        EduClassInfoManager manager = EduClassInfoManager.Holder.INSTANCE;
        Conversation conversation = message.conversation();
        if (conversation != null) {
            // loadClassInfo runs before getClassInfo so the class record for this conversation id
            // is in place. getClassInfo's result is dereferenced directly, so a null would throw.
            manager.loadClassInfo(conversation);
            Map<Long, EduClassInfoManager.TeacherRole> teacherRoleMap = manager.getClassInfo(conversation.conversationId()).teacherRoleMap;
            if (teacherRoleMap != null) {
                // The read-only wrapper keeps the lookups below from changing the manager's shared
                // map.
                roles = Collections.unmodifiableMap(teacherRoleMap);
            }
        }
        if (roles == null || roles.isEmpty()) {
            message.read();  // 直接置已读处理
            return true;
        }
        // If the map holds sender 1001, a message from 1001 is marked read and true returned,
        // while one from 1002 stays unread and false is returned.
        if (roles.containsKey(message.senderId())) {
            message.read();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void updateToView(Message message) {
        message.viewMessage(UpdateToViewBizType.EDUCATION.getValue());
    }

    @Override
    public void clearUnreadCount(Conversation conversation, boolean force) {
        if (conversation == null) {
            return;
        }
        // Only the latest message gets viewed, and an empty conversation returns without logging.
        // The force flag is not consulted.
        Message msg = conversation.latestMessage();
        if (msg == null) {
            return;
        }
        msg.viewMessage(UpdateToViewBizType.EDUCATION.getValue());
        AppLogger.log("im", null, StringUtils.concat(new String[]{
                "force clear unreadcount cid:", conversation.conversationId(), " msg:", String.valueOf(msg.messageId())}));
    }

    private static final String TAG = "EduMsgExtensionPlugin";


    @Override
    public int getPressedBackground(Message msg) {
        if (msg == null) {
            return 0;
        }

        // Teacher messages get the pressed teacher bubble; null or other messages return 0.
        if (EduGroupUtils.isTeacherMessage(msg)) {
            return AppResources.EmojiResourceIds.im_chatfrom_teacher_bg_pressed;
        }
        return 0;
    }

    @Override
    public int getNormalBackground(Message msg) {
        if (msg == null) {
            return 0;
        }

        // Same rule as the pressed state, using the normal teacher bubble.
        if (EduGroupUtils.isTeacherMessage(msg)) {
            return AppResources.EmojiResourceIds.im_chatfrom_teacher_bg_normal;
        }
        return 0;
    }

}
