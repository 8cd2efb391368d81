package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.wukong.auth.AuthService;

/**
 * The signed-in account: its uid (the auth service's open id) and its profile, made for the uid
 * when none was saved yet.
 */
public class AccountManager2 {
    private static final AccountManager2 INSTANCE = new AccountManager2();
    private UserProfileExtensionObject mCurrentUser;

    public static AccountManager2 getInstance() {
        return INSTANCE;
    }

    public long getUid() {
        return AuthService.getInstance().getOpenId();
    }

    /** The current user's profile; null while nobody is signed in. */
    public synchronized UserProfileExtensionObject getCurrentUser() {
        long uid = getUid();
        if (uid <= 0) {
            return null;
        }
        if (mCurrentUser == null || mCurrentUser.uid != uid) {
            mCurrentUser = new UserProfileExtensionObject();
            mCurrentUser.uid = uid;
        }
        return mCurrentUser;
    }

    public long getCurrentUid() {
        return getUid();
    }

    /** The signed-in person's profile; null while nobody is signed in. */
    public com.alibaba.android.dingtalk.userbase.model.UserProfileObject getUserObject() {
        return getCurrentUser();
    }
}
