package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.teleconf.mozi.object.McsUserInfo;

/** Loads the profile of the one who calls, as the incoming call shows it. */
public final class CallerProfileLoader {
    private CallerProfileLoader() {
    }

    public static void load(ConfMember caller, final DDCallback<Object> callback) {
        final long uid = caller == null ? 0 : ConvertUtils.toLong(caller.getUid());
        if (uid == 0) {
            CallbackUtil.notifyFail(callback, ErrorInfo.of("no caller"));
            return;
        }
        ContactHelper2.loadUserProfile(uid, new ApiEventListener<UserProfileObject>() {
            @Override
            public void onDataReceived(UserProfileObject profile) {
                CallbackUtil.<Object>notifySuccess(callback, profile == null ? null : new McsUserInfo(uid, profile.nick, profile.avatarMediaId));
            }

            @Override
            public void onException(String code, String reason) {
                CallbackUtil.notifyFail(callback, ErrorInfo.of(code, reason));
            }

            @Override
            public void onProgress(UserProfileObject data, int progress) {
            }
        });
    }
}
