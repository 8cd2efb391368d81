package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.selrovel.protocol.media.MediaIdManager;

/** The signed-in person's id, name and avatar, read from the account on every call. */
public final class UserInfoHolder {
    private static final UserInfoHolder INSTANCE = new UserInfoHolder();

    public static UserInfoHolder get() {
        return INSTANCE;
    }

    public long getUserId() {
        return AccountManager2.getInstance().getCurrentUid();
    }

    public String getNickName() {
        UserProfileExtensionObject user = AccountManager2.getInstance().getCurrentUser();
        return user == null ? null : user.nick;
    }

    public String getAvatarUrl() {
        UserProfileExtensionObject user = AccountManager2.getInstance().getCurrentUser();
        return user == null ? null : MediaIdManager.convertToUrl(user.avatarMediaId);
    }
}
