package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed version of the program.
 */
public final class AppVersionHelper {

    /**
     * How a version ("1.2.3") stands to the installed one: -1 older, 0 the same, 1 newer; parts
     * compare as numbers, a missing part as 0.
     */
    public static int compareVersion(String version) {
        String installed;
        try {
            Context context = AppContextHolder3.getInstance().getContext();
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            installed = null;
        }
        String[] a = version == null ? new String[0] : version.split("\\.");
        String[] b = installed == null ? new String[0] : installed.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? NumberUtils.parseInt(a[i], 0) : 0;
            int y = i < b.length ? NumberUtils.parseInt(b[i], 0) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    /** The installed version code; 0 when the package manager does not know the program. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
