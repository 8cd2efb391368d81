package unnamed;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Installs a downloaded APK: the intent that hands it to the system's installer.
 */
public final class InstallHelper {

    public static Intent createInstallIntent(String apkPath) {
        File apk = new File(apkPath);
        if (!apk.exists()) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /** Hands the APK to the installer. */
    public void install(Intent installIntent) {
        if (installIntent != null) {
            ResourceUtils.appContext().startActivity(installIntent);
        }
    }
}
