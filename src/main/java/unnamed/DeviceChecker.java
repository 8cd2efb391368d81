package unnamed;

import android.content.res.Configuration;

/**
 * Facts about the device's screen.
 */
public class DeviceChecker {

    public static boolean isLargeScreen() {
        Configuration c = BaseContextHolder.getInstance().getResources().getConfiguration();
        return (c.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
