package unnamed;

import android.content.Context;

/** Package helpers. */
public final class PackageUtils {

    private PackageUtils() {
    }

    public static String getPackageName(Context context) {
        return context == null ? null : context.getPackageName();
    }

    /** The installed package's info (its version); the program's own package is always installed. */
    public static android.content.pm.PackageInfo getPackageInfo(String packageName) throws android.content.pm.PackageManager.NameNotFoundException {
        return AppContextHolder3.getInstance().getContext().getPackageManager().getPackageInfo(packageName, 0);
    }
}
