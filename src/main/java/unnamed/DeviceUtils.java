package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Screen helpers of the live screens. */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** Status bar height in px, or 0 when it cannot be found. */
    public static int getStatusBarHeight(Context context) {
        return ActivityUtils.getStatusBarHeight(context);
    }

    /** Whether an anchor's live holds the camera and microphone now (between prepare and destroy). */
    public static boolean liveHoldsDevice;

    public static void onLivePrepare() {
        liveHoldsDevice = true;
    }

    public static void onLiveDestroy() {
        liveHoldsDevice = false;
    }

    public static Activity getTopActivity() {
        return ActivityUtils.getTopActivity();
    }

    /** The type of the active connection (ConnectivityManager.TYPE_*), or -1 without one. */
    public static int getNetworkType() {
        Context context = AppContextHolder3.getInstance().getContext();
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? -1 : info.getType();
    }
}
