package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The storage permission dialog's choices (R.array.sdcard_access_permission): the first opens the
 * app's system settings to grant access, the other closes the dialog.
 */
public class SdcardPermissionHelper {

    public static class ItemClickListener implements DialogInterface.OnClickListener {
        private final Activity activity;
        private final String path;

        public ItemClickListener(Activity activity, String path) {
            this.activity = activity;
            this.path = path;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            if (which == 0) {
                AppLogger.log("photo", "SdcardPermissionHelper", "grant access for " + path);
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
            }
        }
    }
}
