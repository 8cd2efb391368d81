package unnamed;

/** Chat-side helpers over the current user's state. */
public final class MessageExtensions {
    private MessageExtensions() {
    }

    /** The org the user works in now, or -1 when none. */
    public static long getCurrentOrgId() {
        return HomeTabUtils.getCurrentOrgId();
    }

    /** Whether the conversation is a group chat (type 2), not a single chat. */
    public static boolean isGroupChat(com.alibaba.wukong.im.Conversation conversation) {
        return conversation != null && conversation.type() == 2;
    }
}
