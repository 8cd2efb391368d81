/*
 * Fills in avatars for single-chat conversations by loading the peers' user profiles in one batch
 * request. The peer uid is parsed from each conversation id, and each positive uid is both queued
 * for loading and mapped back to its conversation. When profiles arrive, each matched conversation
 * gets a one-element icon list holding the profile's avatar media id and display name, and then
 * the caller's callback receives null. The result is carried by the mutated conversations, not by
 * the callback. On failure, the error code and reason are logged and forwarded.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserIconObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 批量拉取单聊会话对方的用户资料，并填充会话头像
 */
public final class ConversationAvatarLoader {

    /**
     * A null callback makes the whole call a no-op, since completion can only be reported through
     * it.
     */
    public static void fillConversationAvatars(List<DingtalkConversation> conversations, final ApiEventListener<Void> callback) {
        if (callback == null) {
            return;
        }
        // An empty list completes at once with null, without asking the contact service for
        // anything.
        if (conversations.isEmpty()) {
            callback.onDataReceived(null);
            return;
        }

        List<Long> userIdList = new ArrayList<>(conversations.size());
        // Keyed by peer uid. If two conversations share a peer, the later one overwrites the
        // earlier, and only it receives the avatar.
        final Map<Long, DingtalkConversation> conversationMap = new HashMap<>(conversations.size());
        for (DingtalkConversation conversation : conversations) {
            if (conversation == null || conversation.mConversation == null) {
                continue;
            }

            long peerUid = ConversationUtils.parseUid(conversation.mConversation.conversationId());
            // Only positive uids are kept, so a conversation whose id parses to zero or less keeps
            // its current icons.
            if (peerUid > 0) {
                userIdList.add(peerUid);
                conversationMap.put(peerUid, conversation);
            }
        }

        // Nothing to load, for example every entry was null or yielded no uid, so it completes
        // with null without a request.
        if (userIdList.isEmpty()) {
            callback.onDataReceived(null);
            return;
        }

        final ApiEventListener<List<UserProfileObject>> profileCallback = new ApiEventListener<List<UserProfileObject>>() {
            @Override
            public void onDataReceived(List<UserProfileObject> userProfiles) {
                // The do/while(false) lets the empty-result case break out to the completion call
                // below. Both exits deliver null.
                do {
                    if (userProfiles == null || userProfiles.isEmpty()) {
                        break;
                    }
                    for (UserProfileObject userProfile : userProfiles) {
                        if (userProfile != null) {
                            // Profiles whose uid matches no collected conversation are ignored.
                            DingtalkConversation conversation = conversationMap.get(userProfile.uid);
                            if (conversation != null && conversation.mConversation != null) {
                                //设置头像
                                ArrayList<UserIconObject> userIconObjects = new ArrayList<>();
                                UserIconObject userIconObject = new UserIconObject();
                                userIconObject.mediaId = userProfile.avatarMediaId;
                                userIconObject.nick = ContactInterface.getInstance().getDisplayName(userProfile);
                                userIconObjects.add(userIconObject);

                                // Replaces any existing icon list rather than adding to it.
                                conversation.mediaIdList = userIconObjects;
                            }

                        }
                    }
                    callback.onDataReceived(null);
                    return;
                } while (false);
                callback.onDataReceived(null);
            }

            @Override
            public void onProgress(List<UserProfileObject> data, int progress) {
            }

            @Override
            public void onException(String code, String reason) {
                // Failure is logged and passed on to the callback passed in.
                AppLogger.log("im", null, StringUtils2.concat(new String[]{"fetchSingleChatUserProfiles failed, code=", code, ", reason=", reason}));
                callback.onException(code, reason);
            }
        };
        ContactInterface.getInstance().loadUserProfiles(userIdList, profileCallback, true);
    }
}
