package unnamed;

import android.content.Context;

import com.alibaba.android.mozisdk.conf.IConfSession;

/**
 * The check before a person shares their screen in a conference. Capturing the screen needs no
 * runtime permission: the system's own capture prompt asks the person, so the share goes on.
 */
public final class ScreenSharePermissionHelper {
    private ScreenSharePermissionHelper() {
    }

    public static void checkPermission(Context context, IConfSession session, Runnable onGranted) {
        onGranted.run();
    }
}
