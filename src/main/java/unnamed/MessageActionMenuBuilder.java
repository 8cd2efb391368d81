/*
 * Turns the requested action types for a message into menu items. The result is empty when no
 * types are given or the message is null or unsupported. The ding item needs a conversation that
 * supports ding. Task and calendar items need single-chat action support, and calendar also
 * excludes secret and system messages. Items always come in the order ding, task, calendar.
 */
package unnamed;

import com.alibaba.android.ding.base.interfaces.DingInterface;
import com.alibaba.android.dingtalkim.base.chat.event.MessageActionEvent;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息操作菜单构建类
 */
public final class MessageActionMenuBuilder {

    /**
     * 获取消息的Action菜单
     */
    public static List<MenuItem2> getMessageActionMenu(List<Integer> messageActionTypes, Message message) {
        List<MenuItem2> result = new ArrayList<>();

        if (CollectionUtils.isEmpty(messageActionTypes)) {
            return result;
        }
        if (message != null && MessageUtils.isSupportedMessage(message)) {
            if (ConversationUtils.supportsDingAction(message.conversation())) {
                if (messageActionTypes.contains(MessageActionEvent.MessageActionEventType.DING.typeValue())) {
                    // The lightning variant replaces the normal ding item when it is enabled, so
                    // at most one ding item is added.
                    result.add(DingInterface.getInstance().isLightningDingEnabled()
                            ? MessageMenus.MenuItems.lightningDingAction : MessageMenus.MenuItems.dingAction);
                }
            }
            // Checked separately from ding support, so a message can get ding items, single-chat
            // items, both or neither.
            if (ConversationUtils.supportsSingleChatActions(message.conversation())) {
                if (messageActionTypes.contains(MessageActionEvent.MessageActionEventType.SINGLE_TASK.typeValue())) {
                    result.add(MessageMenus.MenuItems.task);
                }
                if (!MessageUtils.isSecretMessage(message)
                        && !MessageUtils.isSystemMessage(message)
                        && messageActionTypes.contains(MessageActionEvent.MessageActionEventType.SINGLE_INVITATION.typeValue())) {
                    result.add(MessageMenus.MenuItems.calendar);
                }
            }
        }
        return result;
    }
}
