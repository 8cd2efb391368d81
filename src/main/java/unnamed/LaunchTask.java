package unnamed;

import com.alibaba.dingtalk.startup.loginstatus.ILoginStatus;
import com.alibaba.wukong.auth.AuthService;

/**
 * The launch's login state: signed in when the saved uid is positive and is the auth service's
 * open id.
 */
public final class LaunchTask implements ILoginStatus {
    @Override
    public boolean isLogin() {
        long uid = AccountManager2.getInstance().getUid();
        return uid > 0 && uid == AuthService.getInstance().getOpenId();
    }
}
