package unnamed;

import android.text.TextUtils;

import java.util.TimeZone;

/**
 * Time zones by id; the device's zone where none is named.
 */
public final class TimeZoneUtils {

    private TimeZoneUtils() {
    }

    public static TimeZone getTimeZone(String id) {
        return TextUtils.isEmpty(id) ? TimeZone.getDefault() : TimeZone.getTimeZone(id);
    }
}
