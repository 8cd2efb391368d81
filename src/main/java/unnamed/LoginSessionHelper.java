package unnamed;

import com.alibaba.wukong.auth.AuthService;

/**
 * The signed-in session kept across starts.
 */
public class LoginSessionHelper {

    /** Renews the session at start: the person kept from the last sign-in is signed in again. */
    public static void refresh() {
        long uid = AccountManager2.getInstance().getUid();
        if (uid > 0) {
            AuthService.getInstance().autoLogin(uid);
        }
    }
}
