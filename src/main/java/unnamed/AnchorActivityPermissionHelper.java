package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.alibaba.android.dingtalk.live.ui.anchor2.AnchorActivity;

/**
 * The overlay permission that the anchor's small window needs: with it the anchor screen leaves to
 * the small window at once; without it the system's settings page for drawing over apps opens, and
 * the screen leaves once the person comes back with the permission granted.
 */
public final class AnchorActivityPermissionHelper {
    /** The request code of the overlay permission's settings page. */
    static final int REQUEST_OVERLAY_PERMISSION = 292;

    private AnchorActivityPermissionHelper() {
    }

    public static void exitToSmallViewWithCheck(AnchorActivity activity) {
        if (hasOverlayPermission(activity)) {
            activity.exitToSmallView();
            return;
        }
        LogHelper.logLive("AnchorActivityPermissionHelper: ask for the overlay permission");
        try {
            activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())), REQUEST_OVERLAY_PERMISSION);
        } catch (Exception e) {
            LogHelper.logLive("AnchorActivityPermissionHelper: no settings page, ", e.getMessage());
        }
    }

    public static void onActivityResult(AnchorActivity activity, int requestCode) {
        if (requestCode == REQUEST_OVERLAY_PERMISSION && hasOverlayPermission(activity)) {
            activity.exitToSmallView();
        }
    }

    private static boolean hasOverlayPermission(Activity activity) {
        return PermissionRequester.hasPermissions(activity, new String[]{"android.permission.SYSTEM_ALERT_WINDOW"});
    }
}
