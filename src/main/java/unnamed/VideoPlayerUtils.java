package unnamed;

import com.alibaba.wukong.auth.AuthService;

/**
 * What the minutes' video requests carry: the signed-in person's cookie.
 */
public final class VideoPlayerUtils {

    private VideoPlayerUtils() {
    }

    /** The media server's cookie of the signed-in person; empty while no one is signed in. */
    public static String getCookie() {
        AuthService auth = AuthService.getInstance();
        return auth.isLogin() ? "uid=" + auth.getOpenId() : "";
    }
}
