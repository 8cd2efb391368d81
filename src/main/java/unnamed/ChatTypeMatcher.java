package unnamed;

import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.imtools.EduGroupUtils;
import com.alibaba.wukong.im.Conversation;

/**
 * Answers the config condition "matchChatType": whether the chat is of one of the kinds named. The
 * kinds the build can tell are "education" (a home-school or class group) and "cooperative" (a group
 * of several orgs); the others the configs name ("videoConf", "meeting", "client", "parent",
 * "safe_group") are marked by nothing the build holds, so no chat is of them.
 */
public final class ChatTypeMatcher {
    private ChatTypeMatcher() {
    }

    public static boolean matches(ConditionArgs args, Conversation conversation) {
        if (args == null || conversation == null) {
            return false;
        }
        for (String type : args.getValues()) {
            if ("education".equals(type) && EduGroupUtils.isEduGroup(conversation)) {
                return true;
            }
            if ("cooperative".equals(type) && ConversationUtils.isSharedGroup(conversation)) {
                return true;
            }
        }
        return false;
    }
}
