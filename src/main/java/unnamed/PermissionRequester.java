package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Checks and asks for runtime permissions; the answer comes back to the callback.
 */
public class PermissionRequester {
    /** The permissions asked for since the start; one asked and no longer explained is denied for good. */
    private static final java.util.Set<String> ASKED = new java.util.HashSet<>();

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
        java.util.Collections.addAll(ASKED, permissions);
        activity.requestPermissions(permissions, requestCode);
    }

    /** The name the downloads use for request. */
    public static void requestPermissions(Activity activity, int requestCode, String[] permissions, PermissionListener callback) {
        request(activity, requestCode, permissions, callback);
    }

    /** Whether the person refused the permission for good: asked before, not held, and no longer explained. */
    public static boolean isPermissionDeniedForever(String permission) {
        Activity top = ActivityUtils.getTopActivity();
        return top != null && ASKED.contains(permission) && !hasPermissions(top, permission)
                && !android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(top, permission);
    }

    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /** Explains why the permissions are needed; going on asks for them, closing drops the ask. */
    public static void showRationale(Activity activity, String[] permissions, final com.alibaba.android.dingtalk.permission.annotation.PermissionRequest request) {
        java.util.Collections.addAll(ASKED, permissions);
        new android.app.AlertDialog.Builder(activity)
                .setMessage(R.string.dt_permission_rationale_tip)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> request.proceed())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> request.cancel())
                .show();
    }

    /** Tells the person the permissions were refused for good and offers this program's settings page. */
    public static void showPermissionSettingGuide(final Activity activity, String[] permissions) {
        new android.app.AlertDialog.Builder(activity)
                .setMessage(R.string.dt_permission_denied_tip)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> activity.startActivity(new android.content.Intent(
                        android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, android.net.Uri.parse("package:" + activity.getPackageName()))))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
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
