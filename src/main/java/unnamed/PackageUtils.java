package unnamed;

import android.content.Context;

/** Package helpers. */
public final class PackageUtils {

    private PackageUtils() {
    }

    public static String getPackageName(Context context) {
        return context == null ? null : context.getPackageName();
    }
}
