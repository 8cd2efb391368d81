package unnamed;

import android.text.TextUtils;

import com.alibaba.wukong.im.Conversation;

/**
 * Authentication levels (verified organisations) shown on conversations.
 */
public class AuthLevelDrawables {

    /** The conversation's organisation has an authentication level above 0. */
    public static boolean hasAuthLevel(Conversation conversation) {
        String level = conversation == null ? null : conversation.extension("authLevel");
        return !TextUtils.isEmpty(level) && !"0".equals(level);
    }

    /** Hands the wiki answer to the listener on the main thread. */
    @SuppressWarnings("unchecked")
    public static void deliverBaikeEnabled(final boolean enabled, final com.alibaba.android.dingtalkbase.rpc.ApiEventListener listener) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataReceived(enabled);
            }
        });
    }

    /** A single chat (type 1): a chat where the other person's status is shown. */
    public static boolean isSupportedConversation(Conversation conversation) {
        return conversation != null && conversation.type() == 1;
    }

    /** The chat hides the other person's status. No file says what marks a chat so, so none does. */
    public static boolean isStatusHidden(Conversation conversation) {
        return false;
    }

    /** A group chat (type 2), as against a single chat. */
    public static boolean isMultiMemberChat(Conversation conversation) {
        return conversation != null && conversation.type() == 2;
    }

    /** In a group its members' adding each other as friends can be managed. */
    public static boolean isAddFriendManageable(Conversation conversation) {
        return conversation != null && conversation.type() == 2;
    }

    /** The group to-do entry is offered in group chats. */
    public static boolean isVisibleFor(Conversation conversation) {
        return isMultiMemberChat(conversation);
    }

    /** The group assistant serves group chats. */
    public static boolean isGroupAssistSupported(Conversation conversation) {
        return isMultiMemberChat(conversation);
    }

    /** A secret (burn after reading) chat. */
    public static boolean isSecretConversation(Conversation conversation) {
        return com.alibaba.android.dingtalkim.imtools.ConversationUtils.isBurnChat(conversation);
    }

    /** Whether the chat is a burn-after-reading one (as ConversationUtils tells). */
    public static boolean isBurnChat(com.alibaba.wukong.im.Conversation conversation) {
        return com.alibaba.android.dingtalkim.imtools.ConversationUtils.isBurnChat(conversation);
    }

    /** Whether the message names the items of its menu itself: the in-memory server sends no such message. */
    public static boolean hasMenuTags(com.alibaba.wukong.im.Message message) {
        return false;
    }

    public static java.util.Set<String> getMenuTags(com.alibaba.wukong.im.Message message) {
        return java.util.Collections.emptySet();
    }

    /** The signed-in person's main org (0 without one). */
    public static long getMainOrgId() {
        return com.alibaba.android.dingtalk.userbase.ContactInterface.getInstance().getMainOrgId();
    }

    /**
     * Whether the conversation's toolbar switch is the person's own (a single chat: each side switches it for
     * themselves) rather than the group's, which its owner sets.
     */
    public static boolean usePrivateExtension(Conversation conversation) {
        return conversation != null && conversation.type() == 1;
    }

    /**
     * Whether the person is a certified one, whose profile opens as such. No file says what marks a
     * profile so (the profile carries no such field), so nobody is.
     */
    public static boolean isAuthUser(com.alibaba.android.dingtalk.userbase.model.UserProfileObject profile) {
        return false;
    }

    /** The label of a person's certification: certified people get one, others none (empty). */
    public static String getLabel(com.alibaba.android.dingtalk.userbase.model.UserProfileObject profile) {
        return isAuthUser(profile) ? ResourceUtils4.getString(R.string.dt_im_member_certified) : "";
    }

    /** Opens a link message's url. */
    public static void openLinked(com.alibaba.wukong.im.Message message, android.app.Activity activity) {
        if (message == null || !(message.messageContent() instanceof com.alibaba.wukong.im.MessageContent.LinkedContent)) {
            return;
        }
        String url = ((com.alibaba.wukong.im.MessageContent.LinkedContent) message.messageContent()).url();
        if (!android.text.TextUtils.isEmpty(url)) {
            com.alibaba.dingtalk.launcherbase.MainModuleInterface.getInstance().openUri(activity, android.net.Uri.parse(url), (android.os.Bundle) null);
        }
    }
}
