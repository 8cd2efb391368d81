package unnamed;

import com.alibaba.wukong.auth.AuthService;

/**
 * The signed-in state of the app, as the auth service keeps it.
 */
public class AccountState {

    public boolean isLogin() {
        return AuthService.getInstance().isLogin();
    }

    /** The signed-in person's uid (the auth service's open id), 0 while nobody is signed in. */
    public long getCurrentUid() {
        return AuthService.getInstance().getOpenId();
    }
}
