package unnamed;

import com.alibaba.android.dingtalk.userbase.NameInterface;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.wukong.Callback;

import java.util.List;

/**
 * The names people are shown by in a conversation.
 */
public final class UserNameProvider {

    private UserNameProvider() {
    }

    /** The names of the people in the conversation (key), in the org of nameScopeId, by the scheme. */
    public static void getNameToShow(String key, long nameScopeId, List<Long> uids, DingtalkBaseConsts.NAME_SCHEME scheme,
            Callback<List<UserNameInfo>> callback) {
        NameInterface.getInstance().batchGetNameToShow(key, nameScopeId, uids, scheme, callback);
    }
}
