package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.alibaba.android.calendar.data.callback.SingleCallback;

/**
 * Whether the device calendar's events may be loaded: the person shows them and the calendar
 * permission is granted. The callback hears it only then.
 */
public final class SystemEventLoader {

    private SystemEventLoader() {
    }

    public static void check(Activity activity, SingleCallback callback) {
        if (activity == null || callback == null || !CalendarCloudSettings.isSystemEnabled()) {
            return;
        }
        if (activity.checkSelfPermission(Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            callback.onResult(Boolean.TRUE);
        }
    }
}
