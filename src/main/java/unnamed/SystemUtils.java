package unnamed;

import android.content.Context;
import android.os.Build;

/**
 * The device facts the update flow asks: the clock, the language, and whether installing an APK
 * needs the person's leave first.
 */
public final class SystemUtils {

    private SystemUtils() {
    }

    public static long currentTime() {
        return ActivityUtils2.currentTime();
    }

    public static boolean isChineseLanguage() {
        return ActivityUtils2.isChineseLanguage();
    }

    /**
     * From Android 8 an app may install packages only once the person lets it; true while it may
     * not yet.
     */
    public static boolean needRequestInstallPermission(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context != null
                && !context.getPackageManager().canRequestPackageInstalls();
    }
}
