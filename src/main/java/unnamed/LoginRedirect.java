package unnamed;

import android.app.Activity;
import android.text.TextUtils;

/**
 * A page that asked for sign-in (AuthLoginUrlHolder.pendingUrl) is opened once the person is in,
 * instead of the home screen.
 */
public final class LoginRedirect {
    private LoginRedirect() {
    }

    /** True when it opened the waiting page. */
    public static boolean handle(Activity activity) {
        String url = AuthLoginUrlHolder.pendingUrl;
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        AuthLoginUrlHolder.pendingUrl = "";
        return TrackerManager.navigateFrom(activity).to(url);
    }
}
