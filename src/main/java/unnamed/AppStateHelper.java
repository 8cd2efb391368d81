package unnamed;

import android.content.Context;
import android.os.PowerManager;

import com.alibaba.android.dingtalk.livebase.LiveInterface;

/**
 * Keeps the CPU awake while a conference runs in front, and lets it sleep when the program goes to
 * the background; also tells whether a live stream keeps this person busy.
 */
public final class AppStateHelper {
    private static PowerManager.WakeLock wakeLock;

    private AppStateHelper() {
    }

    public static synchronized void onEnterForeground(Context context) {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            if (pm == null) {
                return;
            }
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "dingtalk:conf");
            wakeLock.setReferenceCounted(false);
        }
        wakeLock.acquire();
    }

    public static synchronized void onEnterBackground() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    public static boolean isLiveBusy() {
        return LiveInterface.getInstance().isAnchorLiving();
    }
}
