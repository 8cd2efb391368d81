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

    /**
     * Asks for one permission. Drawing over other apps is not a runtime permission: the person
     * grants it on the system's settings page for this program.
     */
    public static void request(Activity activity, String permission) {
        if (android.Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
            activity.startActivity(new android.content.Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    android.net.Uri.parse("package:" + activity.getPackageName())));
            return;
        }
        if (!hasPermissions(activity, new String[]{permission})) {
            activity.requestPermissions(new String[]{permission}, 0);
        }
    }
}
