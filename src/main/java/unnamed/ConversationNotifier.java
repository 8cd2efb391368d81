package unnamed;

import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.wukong.Callback;

/** Names for a conversation's notifications. */
public final class ConversationNotifier {

    private ConversationNotifier() {
    }

    /** Fetches the name the conversation's peer is shown by in the scheme; the callback gets a UserNameInfo. */
    public static void notifyScheme(String cid, String bizId, long peerId, DingtalkBaseConsts.NAME_SCHEME scheme, Callback callback) {
        ImLogger.log("ConversationNotifier", "notifyScheme cid=", cid, " bizId=", bizId, " peer=", peerId);
        MemberNameFetcher.fetchName(cid, 0L, peerId, scheme, callback);
    }
}
