package unnamed;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.teleconf.mozi.object.McsUserInfo;

import java.util.ArrayList;
import java.util.List;

/** Looks up the people of a conference. */
public final class MemberQuery {
    private MemberQuery() {
    }

    /** The profiles of the members who are people (numeric uids), from the user service. */
    public static void queryUserProfiles(List<ConfMember> members, final DDCallback<List<UserProfileObject>> callback) {
        List<Long> uids = new ArrayList<>();
        for (ConfMember member : members) {
            long uid = NumberUtils.parseLong(member.getUid(), 0L);
            if (uid > 0) {
                uids.add(uid);
            }
        }
        ContactInterface.getInstance().fetchUserProfiles(uids, new ApiEventListener<List<UserProfileObject>>() {
            @Override
            public void onDataReceived(List<UserProfileObject> profiles) {
                callback.onSuccess(profiles);
            }

            @Override
            public void onException(String code, String reason) {
                callback.onFail(ErrorInfo.of(code, reason));
            }

            @Override
            public void onProgress(List<UserProfileObject> data, int progress) {
            }
        });
    }

    /** One member's profile; null when the member is none or no profile is known. */
    public static void query(ConfMember member, final DDCallback<UserProfileObject> callback) {
        if (member == null) {
            callback.onSuccess(null);
            return;
        }
        List<ConfMember> members = new ArrayList<>();
        members.add(member);
        queryUserProfiles(members, new DDCallback<List<UserProfileObject>>() {
            @Override
            public void onSuccess(List<UserProfileObject> profiles) {
                callback.onSuccess(profiles == null || profiles.isEmpty() ? null : profiles.get(0));
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                callback.onFail(errorInfo);
            }
        });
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

    /** The profile of the person of the uid, from the user service. */
    public static void getUserProfile(long uid, final DDCallback<UserProfileObject> callback) {
        ContactInterface.getInstance().fetchUserProfile(uid, new ApiEventListener<UserProfileObject>() {
            @Override
            public void onDataReceived(UserProfileObject profile) {
                callback.onSuccess(profile);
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
