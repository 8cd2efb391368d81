package unnamed;

import com.alibaba.wukong.auth.AuthService;

/**
 * The signed-in state of the app, as the auth service keeps it.
 */
public class AccountState {

    public boolean isLogin() {
        return AuthService.getInstance().isLogin();
    }
}
