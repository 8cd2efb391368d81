package unnamed;

import android.os.Build;

import com.alibaba.android.mozisdk.SessionConfig;

/** Reads a session's gray switches into the media features they turn on for this device. */
public final class ConfigMapper {
    private ConfigMapper() {
    }

    /** On when the switch is on and the system is new enough (or the switch for older systems is on too). */
    public static boolean isVoiceActiveDetectEnabled(SessionConfig config) {
        if (config == null || !config.getProperty(SessionConfig.GrayKey.IS_VOICE_ACTIVE_DETECT_ENABLE)) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return config.getProperty(SessionConfig.GrayKey.IS_VOICE_ACTIVE_DETECT_ENABLE_BELOW_ANDROIDL);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return config.getProperty(SessionConfig.GrayKey.IS_VOICE_ACTIVE_DETECT_ENABLE_ANDROIDL_TO_ANDROIDN);
        }
        return true;
    }

    /** The race beautifier runs from the system level its switch names. */
    public static boolean isBeautifyEnabled(SessionConfig config) {
        return config != null && config.getProperty(SessionConfig.GrayKey.USE_RACE_BEAUTIFY)
                && Build.VERSION.SDK_INT >= NumberUtils.parseInt(
                        config.getPropertyString(SessionConfig.GrayKey.RACE_BEAUTIFY_MIN_SDK), 26);
    }
}
