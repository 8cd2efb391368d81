package unnamed;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.wukong.Callback;

/**
 * Fetches the name a member of a conversation is shown by (their profile's nick).
 */
public final class MemberNameFetcher {
    private MemberNameFetcher() {
    }

    public static void fetchName(String cid, long orgId, long uid, DingtalkBaseConsts.NAME_SCHEME scheme, final Callback callback) {
        ContactInterface.getInstance().fetchUserProfile(uid, new ApiEventListener<UserProfileObject>() {
            @Override
            public void onDataReceived(UserProfileObject profile) {
                callback.onSuccess(new UserNameInfo(profile == null ? null : profile.nick));
            }

            @Override
            public void onException(String code, String reason) {
                callback.onException(code, reason);
            }

            @Override
            public void onProgress(UserProfileObject data, int progress) {
            }
        });
    }
}
