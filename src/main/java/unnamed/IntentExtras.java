package unnamed;

import android.content.Intent;

/**
 * Reads intent extras without failing on bad parcels.
 */
public class IntentExtras {

    /** A serializable or parcelable extra, or null. */
    public static Object readExtra(Intent intent, String key) {
        try {
            return intent == null || intent.getExtras() == null ? null : intent.getExtras().get(key);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getStringExtra(Intent intent, String key) {
        try {
            return intent == null ? null : intent.getStringExtra(key);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getString(Intent intent, String key) {
        return getStringExtra(intent, key);
    }

    public static long getLong(Intent intent, String key, long defaultValue) {
        try {
            return intent == null ? defaultValue : intent.getLongExtra(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static int getIntExtra(Intent intent, String key, int defaultValue) {
        try {
            return intent == null ? defaultValue : intent.getIntExtra(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static int getInt(Intent intent, String key, int defaultValue) {
        return getIntExtra(intent, key, defaultValue);
    }

    public static Object getExtra(Intent intent, String key) {
        return readExtra(intent, key);
    }

    public static boolean getBoolean(Intent intent, String key, boolean defaultValue) {
        return intent == null ? defaultValue : intent.getBooleanExtra(key, defaultValue);
    }

    public static long getLongExtra(Intent intent, String key, long defaultValue) {
        return getLong(intent, key, defaultValue);
    }

    public static boolean getBooleanExtra(Intent intent, String key, boolean defaultValue) {
        return getBoolean(intent, key, defaultValue);
    }

    public static java.io.Serializable getSerializableExtra(Intent intent, String key) {
        Object value = readExtra(intent, key);
        return value instanceof java.io.Serializable ? (java.io.Serializable) value : null;
    }

    public static android.os.Bundle getExtras(Intent intent) {
        try {
            return intent == null ? null : intent.getExtras();
        } catch (Exception e) {
            return null;
        }
    }
}
