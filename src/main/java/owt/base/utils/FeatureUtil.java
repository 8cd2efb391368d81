package owt.base.utils;

import android.os.Build;

import owt.base.OwtSessionConfig;

/** Features of the OWT client decided by the session's gray switches. */
public class FeatureUtil {
    /** Renders fit their viewport to the surface when the switch is on and the OS is new enough. */
    public static boolean useRenderViewportMode(OwtSessionConfig config) {
        if (config == null || !config.getProperty(OwtSessionConfig.GrayKey.ENABLE_EGL_AUTO_FIT_SURFACE_VIEWPORT)) {
            return false;
        }
        int minSdk;
        try {
            minSdk = Integer.parseInt(config.getPropertyString(OwtSessionConfig.GrayKey.ENABLE_EGL_AUTO_FIT_SURFACE_VIEWPORT_MIN_SDK));
        } catch (NumberFormatException e) {
            minSdk = 26;
        }
        return Build.VERSION.SDK_INT >= minSdk;
    }
}
