package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system settings page of this app, where the person can grant a permission; a package
 * name other than this app's may be given.
 */
public final class SettingsNavigator {

    public static void openSettings(Context context, String packageName) {
        if (context == null) {
            return;
        }
        String pkg = packageName == null ? context.getPackageName() : packageName;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", pkg, null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
