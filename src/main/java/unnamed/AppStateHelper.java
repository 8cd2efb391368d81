package unnamed;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.android.dingtalk.livebase.LiveInterface;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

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

    /**
     * Fits the conference page to its layout: a half-folded device shows it without status and
     * navigation bars and keeps its orientation; the normal layout shows both bars and may rotate.
     */
    public static void updateActivityState(DingtalkBaseActivity activity, boolean fullScreen, boolean hideNavigation, boolean rotatable) {
        if (!ActivityUtils2.isActivityAlive(activity)) {
            return;
        }
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(hideNavigation ? flags | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION : flags & ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        activity.setRequestedOrientation(rotatable ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }
}
