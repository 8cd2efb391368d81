package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Checks and asks for runtime permissions; the answer comes back to the callback.
 */
public class PermissionRequester {

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Grants at once what is held; otherwise asks, and the screen's result tells the callback. */
    public static void request(Activity activity, int requestCode, String[] permissions, PermissionListener callback) {
        if (hasPermissions(activity, permissions)) {
            callback.grant();
            return;
        }
        activity.requestPermissions(permissions, requestCode);
    }
}
