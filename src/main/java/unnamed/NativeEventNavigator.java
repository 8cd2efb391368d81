package unnamed;

import android.app.Activity;
import android.os.Bundle;

/**
 * Opens an event of the device's calendar in the device's calendar app.
 */
public final class NativeEventNavigator {

    private NativeEventNavigator() {
    }

    public static void openDetail(Activity activity, NativeCalendarEvent event, Bundle extras) {
        if (activity != null && event != null) {
            CalendarNavigator.navigate(activity, event.nativeEventId);
        }
    }
}
