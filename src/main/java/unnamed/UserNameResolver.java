package unnamed;

import com.alibaba.android.dingtalk.userbase.NameInterface;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.wukong.Callback;

/**
 * The name a person is shown by in a conversation, by the conversation's name scheme (their nick, or their
 * nickname in the group). The seed is the screen's menu seed, which names no org.
 */
public class UserNameResolver {

    public static void resolve(String conversationId, long seed, long uid, DingtalkBaseConsts.NAME_SCHEME scheme,
            Callback<UserNameInfo> callback) {
        NameInterface.getInstance().getNameToShow(conversationId, 0L, uid, scheme, callback);
    }
}
