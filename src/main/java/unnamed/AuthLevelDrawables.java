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
}
