package unnamed;

import android.content.Context;
import android.os.PowerManager;

/** Turns the screen off while the phone is held to the ear, through the proximity wake lock. */
public class ProximityController {
    public Context context;
    /** Set when the sensor's optimisation switch is off. */
    public boolean optimizationDisabled;
    private PowerManager.WakeLock wakeLock;

    public void start() {
        if (wakeLock == null && context != null) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (powerManager == null || !powerManager.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)) {
                return;
            }
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "conf:proximity");
        }
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    public void stop() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
