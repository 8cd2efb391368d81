package unnamed;

import android.content.res.Resources;
import android.text.TextUtils;

/**
 * Utils for extracting configuration value of required type from {@link android.content.res.Resources}
 * NOTE: The value in configuration is always String, it will be parsed based on required type.
 */
public final class ConfigUtils {
    /**
     * Gets resource <code>id</code> as string and return whether this string is not empty
     */
    public static boolean hasString(int id) {
        // getString throws Resources.NotFoundException for an unknown id. It is not caught here
        // and reaches the caller.
        Resources resources = BaseContextHolder.getInstance().getResources();
        String value = resources.getString(id);
        return !TextUtils.isEmpty(value);
    }

    /**
     * Gets resource <code>id</code> as string and convert it to boolean. Return <code>defaultValue</code> if fail.
     */
    public static boolean getBoolean(int id, boolean defaultValue) {
        Resources resources = BaseContextHolder.getInstance().getResources();
        String value = resources.getString(id);
        // Only "true" or "false", in any letter case, count. Values such as "1" or "yes" give
        // defaultValue.
        if ("true".equalsIgnoreCase(value)) {
            return true;
        }
        if ("false".equalsIgnoreCase(value)) {
            return false;
        }
        return defaultValue;
    }

    /**
     * @see Resources#getString(int)
     */
    public static String getString(int id) {
        Resources resources = BaseContextHolder.getInstance().getResources();
        return resources.getString(id);
    }

    /** The configured string of the build (empty when it is not configured). */
    public static String getString3(int id) {
        return getString(id);
    }

    /**
     * Gets resource <code>id</code> as string and convert it to integer. Return <code>defaultValue</code> if fail.
     */
    public static int getInt(int id, int defaultValue) {
        Resources resources = BaseContextHolder.getInstance().getResources();
        String value = resources.getString(id);
        try {
            // A null, blank, non-numeric or out-of-range value (e.g. "0x10" or "3000000000")
            // throws here and gives defaultValue.
            return Integer.valueOf(value);
        } catch (Throwable e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /** No file names a switch that turns the check of lost attachments off: the check runs. */
    public static boolean isAttachmentCheckDisabled() {
        return false;
    }
}
