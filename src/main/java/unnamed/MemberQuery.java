package unnamed;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.teleconf.mozi.object.McsUserInfo;

/** Looks up the people of a conference. */
public final class MemberQuery {
    private MemberQuery() {
    }

    /** The member's profile from the user service; a member without a person's uid fails. */
    public static void fetchProfile(ConfMember member, final DDCallback<McsUserInfo> callback) {
        final long uid = member == null ? 0 : NumberUtils.parseLong(member.getUid(), 0L);
        if (uid <= 0) {
            callback.onFail(ErrorInfo.of("not a user: " + (member == null ? null : member.getUid())));
            return;
        }
        ContactInterface.getInstance().fetchUserProfile(uid, new ApiEventListener<UserProfileObject>() {
            @Override
            public void onDataReceived(UserProfileObject profile) {
                callback.onSuccess(profile == null ? null : new McsUserInfo(profile.uid, profile.nick, profile.avatarMediaId));
            }

            @Override
            public void onException(String code, String reason) {
                callback.onFail(ErrorInfo.of(code, reason));
            }

            @Override
            public void onProgress(UserProfileObject data, int progress) {
            }
        });
    }
}
