package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;

/** Handles clicks on @-mentions of a user: opens the user's profile, or the unread list for @all. */
public final class AtNickClickHandler {

    /**
     * Non-positive ids and contexts that are not an Activity are ignored.
     */
    public static void handleAtNickClick(final Context context, final Message message, final long userId, String conversationId) {
        if (userId <= 0) {
            return;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Id 10 takes its own path. Only the sender, with group role enabled for the
            // conversation, gets the unread member list, and everyone else gets no action.
            if (userId == 10L) {
                if (null != message && message.senderId() == UserEngineInterface.getInstance().getCurrentUid()) {
                    if (!ImGrayUtil.isGroupRole2Enabled(message.conversation())) {
                        return;
                    }
                    TrackerManager.getInstance().uploadClickPropsWithSpmD("atAllUnread", ImUtUtils.buildUtProps(message.conversation()));
                    CardBinder.showAtAllUnreadMembers(activity, message, false);
                }
                return;
            }
            // The two branches without a conversation read profile.uid, so they need a cached
            // profile. Only the conversation path handles a null profile, by opening the profile
            // by uid.
            final UserProfileObject profile = ContactInterface.getInstance().getUserProfile(userId);
            if (AuthLevelDrawables.isAuthUser(profile)) {
                ContactInterface.getInstance().openAuthUserProfile(activity, profile.uid, (Bundle) null);
            } else if (TextUtils.isEmpty(conversationId)) {
                ContactInterface.getInstance().openUserProfile(activity, profile.uid, (Bundle) null);
            } else {
                // A final copy is needed for capture by the anonymous callback.
                final Activity activity2 = activity;
                // The conversation is loaded asynchronously. On failure it is only logged and no
                // profile opens.
                IMEngine.getIMService(ConversationService.class).getConversation(new Callback() {
                    public final void onSuccess(Object object) {
                        Conversation conversation = (Conversation) object;
                        long targetUserId = userId;
                        UserProfileObject userProfile = profile;
                        Activity activity = activity2;
                        Bundle bundle = new Bundle();
                        // org_id is added only for org conversations while the switch is on.
                        if (ConversationUtils.isOrgGroup(conversation) && ImGrayUtil.isProfileOnlySpecificOrgEnabled()) {
                            bundle.putLong("org_id", ConversationUtils.getOrgId(conversation));
                        }
                        if (userProfile == null) {
                            AtSelectionLauncher.openProfileByUid(activity, conversation, targetUserId, bundle);
                        } else {
                            AtSelectionLauncher.openProfile(activity, conversation, userProfile, bundle);
                        }
                    }

                    public final void onProgress(Object object, int i) {
                    }

                    public final void onException(String code, String reason) {
                        Logger4.log(null, new String[]{"AtNickClickListener getConversation exception code = ", code, ", reason = ", reason});
                    }
                }, conversationId, true);
            }
        }
    }
}
