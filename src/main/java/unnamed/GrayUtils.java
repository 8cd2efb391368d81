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
}
