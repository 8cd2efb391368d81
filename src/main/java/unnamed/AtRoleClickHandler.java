/*
 * Routes a click on an @role mention in a chat message. When the current user sent the message, it
 * uploads a tracking click and calls CardBinder.showRoleUnreadMembers for the role. For any other
 * user it opens a member picker for that role through AtSelectionLauncher. Both paths need a
 * positive role id, a non-null activity, message and conversation, and the group-role gray switch
 * on for that conversation.
 */
package unnamed;

import android.os.Bundle;

import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/** Handles at-role click events: sender click shows unread members, receiver click opens the role member list. */
public final class AtRoleClickHandler {

    public static void handleAtRoleClick(DingtalkBaseActivity activity, Message message, long roleId) {
        // Any invalid input returns silently, and a role id of zero or below is treated as no
        // role.
        if (roleId <= 0 || null == message || null == activity) {
            return;
        }
        Conversation conversation = message.conversation();
        if (conversation == null || !ImGrayUtil.isGroupRole2Enabled(conversation)) {
            return;
        }
        boolean isSender = (message.senderId() == UserEngineInterface.getInstance().getCurrentUid());
        if (isSender) {
            TrackerManager.getInstance().uploadClickPropsWithSpmD("atCustomGroupRoleUnread", ImUtUtils.buildUtProps(message.conversation()));
            CardBinder.showRoleUnreadMembers(activity, message, roleId, false);
        } else {
            // If the message carries no role-id lookup, a click from someone other than the sender
            // does nothing.
            if (message.atCustomRoleIds() != null) {
                String roleName = (String) message.atCustomRoleIds().get(roleId);
                Bundle bundle = new Bundle();
                bundle.putString("conversation_id", conversation.conversationId());
                bundle.putString("activity_identify", "activity_identify_show_role_member");
                bundle.putInt("choose_mode", 2);
                bundle.putLong("select_role_id", roleId);
                bundle.putBoolean("hideOrgSort", true);
                bundle.putBoolean("hideAddFriendButton", true);
                bundle.putString("key_pick_member_title", ResourceUtils4.appContext.getString(R.string.dt_at_role, roleName));
                AtSelectionLauncher.launch(activity, bundle);
            }
        }
    }
}
