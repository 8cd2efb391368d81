package unnamed;

import com.alibaba.doraemon.Doraemon;

/**
 * Raises an alarm for a slow launch. Alarms go out only from debug and gray builds, where the
 * team watches them; enabled turns it off for the rest of the process.
 */
public final class LaunchAlarmReporter {
    /** A launch slower than this (ms) raises the alarm. */
    public static final long SLOW_LAUNCH_MS = 5000L;
    private static final LaunchAlarmReporter INSTANCE = new LaunchAlarmReporter();

    public volatile boolean enabled = true;

    public static LaunchAlarmReporter getInstance() {
        return INSTANCE;
    }

    public static boolean isAlarmAvailable() {
        return Doraemon.getRunningMode() != Doraemon.MODE_RELEASE;
    }
}
