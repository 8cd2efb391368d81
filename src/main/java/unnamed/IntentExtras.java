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
}
