package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed version of the program.
 */
public final class AppVersionHelper {

    /** The installed version code; 0 when the package manager does not know the program. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
