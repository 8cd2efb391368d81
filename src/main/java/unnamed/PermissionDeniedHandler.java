package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.views.CustomDialog;

/**
 * After a permission was refused, offers the person the program's system settings page, where it
 * can still be granted.
 */
public class PermissionDeniedHandler {

    public static void handle(final Activity activity, String permission) {
        if (!ActivityUtils2.isActivityAlive(activity)) {
            return;
        }
        Logger2.log("[PermissionDeniedHandler] denied ", permission);
        final CustomDialog dialog = new CustomDialog(activity);
        dialog.showTitle = false;
        dialog.setMessageText(activity.getString(R.string.dt_permission_denied_open_settings));
        dialog.negativeText = activity.getString(android.R.string.cancel);
        dialog.positiveText = activity.getString(R.string.dt_permission_denied_settings);
        dialog.positiveListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null)));
            }
        };
        dialog.show();
    }
}
