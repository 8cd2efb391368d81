package unnamed;

import android.content.pm.PackageManager;

import com.alibaba.android.mozisdk.conf.IConfSession;

/** Device gates of the meeting screens. */
public final class GrayUtils {

    private GrayUtils() {
    }

    /** The half-folded layout needs a meeting and a foldable device (one with a hinge angle sensor). */
    public static boolean isHalfFoldSupported(IConfSession session) {
        if (session == null) {
            return false;
        }
        PackageManager pm = AppContextHolder3.getInstance().getContext().getPackageManager();
        return pm.hasSystemFeature("android.hardware.sensor.hinge_angle");
    }

    /**
     * A meeting on a Huawei tablet runs in its magic window (the system splits and turns the
     * screen), so the screen is not turned by hand there.
     */
    public static boolean isMagicWindowEnabled(android.content.Context context, IConfSession session) {
        return context != null && session != null && "HUAWEI".equalsIgnoreCase(android.os.Build.MANUFACTURER)
                && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
