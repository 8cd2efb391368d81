package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.UserManager;

/**
 * Facts about the device and its system that compatibility fixes depend on.
 */
public class CompatChecker {

    public static boolean isTabletDevice() {
        Configuration c = BaseContextHolder.getInstance().getResources().getConfiguration();
        return c.smallestScreenWidthDp >= 600;
    }

    /** A system built by a phone maker rather than the plain Android one. */
    public static boolean isVendorRom() {
        String m = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(java.util.Locale.ROOT);
        return m.contains("huawei") || m.contains("honor") || m.contains("xiaomi") || m.contains("oppo")
                || m.contains("vivo") || m.contains("samsung") || m.contains("meizu") || m.contains("oneplus");
    }

    public static boolean isSamsungDevice() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Media queries can sort by modification time from Android 10 on. */
    public static boolean supportsModifiedOrderQuery() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** A system property's value, "" when unset or unreadable. */
    public static String getSystemProperty(String key) {
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
            return value == null ? "" : (String) value;
        } catch (Throwable t) {
            return "";
        }
    }

    private static boolean maker(String name) {
        return name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isHuaweiDevice() {
        return maker("huawei") || maker("honor");
    }

    public static boolean isOppoDevice() {
        return maker("oppo") || maker("oneplus") || maker("realme");
    }

    public static boolean isLetvRom() {
        return maker("letv") || maker("leeco");
    }

    /** The systems whose Android 8 push needs the person to allow the program in the background. */
    public static boolean isOreoAdaptRom() {
        return isHuaweiDevice() || isOppoDevice() || isVivoDevice() || maker("xiaomi");
    }

    /** The build the vendor's system reports. */
    public static String getRomVersion() {
        return Build.DISPLAY;
    }

    public static boolean isVivoDevice() {
        return maker("vivo");
    }

    /** A device whose user may not add or change accounts (a work or child profile). */
    public static boolean isRestrictedDevice() {
        Context context = AppContextHolder3.getInstance().getContext();
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return false;
        }
        UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        return userManager != null && userManager.getUserRestrictions().getBoolean(UserManager.DISALLOW_MODIFY_ACCOUNTS);
    }

    /** A system older than Android 5, whose account sync the program does not set up. */
    public static boolean isLegacyDevice() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    /** OPPO systems, whose main looper keeps a message history that can overflow. */
    public static boolean needsCompat() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Whether the system calendar moves all-day reminders; no device known here does. */
    public static boolean shiftsAllDayReminders() {
        return false;
    }

    /** Whether the system's default calendar comes without a name; none known here does. */
    public static boolean hasUnnamedDefaultCalendar() {
        return false;
    }

    /** Whether the system's default calendar carries a wrong name; none known here does. */
    public static boolean hasMislabeledDefaultCalendar() {
        return false;
    }

    /** A system that stops programs from starting by themselves unless the person allows it. */
    public static boolean isPrimaryAutoLaunchRom() {
        return isHuaweiDevice() || isOppoDevice();
    }

    /** A system that may stop programs from starting by themselves (other vendors' own systems). */
    public static boolean isSecondaryAutoLaunchRom() {
        return isVendorRom() && !isPrimaryAutoLaunchRom();
    }

    /**
     * Whether the crash fixes that work around system faults may run. No file names the switch's
     * key, so it stands at its rolled-out state: on.
     */
    public static boolean isCompatFixEnabled() {
        return true;
    }
}
