package unnamed;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Member;

/** Who may manage a group. */
public final class ConversationPermissions2 {

    /** A group, where the owner may name admins who manage it beside the owner. */
    /** Whether the signed-in person owns the group. */
    public static boolean isCreator(Conversation conversation) {
        return conversation != null && conversation.getOwnerId() == com.alibaba.android.dingtalk.userbase.UserEngineInterface.getInstance().getCurrentUid();
    }

    public static boolean isAdminOnlyGroup(Conversation conversation) {
        return conversation != null && conversation.type() == 2;
    }

    /**
     * The owner may manage a group that is still there; an admin too, unless the setting is kept
     * for the owner (isForbidDowngrade false).
     */
    public static boolean hasPermission(Member.RoleType roleType, Conversation conversation, boolean isForbidDowngrade) {
        if (conversation == null || conversation.status() != Conversation.ConversationStatus.NORMAL) {
            return false;
        }
        return roleType == Member.RoleType.MASTER || (roleType == Member.RoleType.ADMIN && isForbidDowngrade);
    }

    /** A group shows the entry to its members unless the owner hid the member count. */
    public static boolean isMemberEntryEnabled(Conversation conversation) {
        return conversation != null && conversation.type() == 2
                && !com.alibaba.android.dingtalkim.imtools.ConversationUtils.isMemberCountHidden(conversation);
    }

    /** Whether the person may shield messages of the conversation: its owner. */
    public static boolean canShield(Conversation conversation) {
        return isCreator(conversation);
    }

    /** Whether the signed-in person owns the group (the name the member helpers use for isCreator). */
    public static boolean isConversationOwner(Conversation conversation) {
        return isCreator(conversation);
    }
    /** Whether the person may give the group's members their custom roles: the owner of a group that is still there. */
    public static boolean canManageRoles(Conversation conversation) {
        return isCreator(conversation) && conversation.status() == Conversation.ConversationStatus.NORMAL;
    }

    /** Whether the person may set the custom roles of the member: one who manages the roles, for any member. */
    public static boolean canSetRoleFor(Conversation conversation, long uid) {
        return canManageRoles(conversation);
    }
}
