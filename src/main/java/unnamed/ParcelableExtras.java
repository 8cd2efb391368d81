package unnamed;

import android.content.Intent;
import android.os.Parcelable;

/**
 * Reads a parcelable extra; one that can't be read counts as absent.
 */
public final class ParcelableExtras {
    private ParcelableExtras() {
    }

    public static Parcelable getParcelableExtra(Intent intent, String key) {
        return getParcelable(intent, key);
    }

    public static Parcelable getParcelable(Intent intent, String key) {
        try {
            return intent == null ? null : intent.getParcelableExtra(key);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
