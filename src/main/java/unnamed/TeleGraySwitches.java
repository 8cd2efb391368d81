package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/** Server switches of the meeting screen. */
public final class TeleGraySwitches {
    private TeleGraySwitches() {
    }

    public static boolean isMagicWindowGrayEnabled() {
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "enable_magic_window_android", false);
    }

    /**
     * Whether the media engine is older than the one whose beauty filter the saved beauty setting
     * needs. No file names the engine versions it compares; the engine in the program is the
     * current one, so it is not.
     */
    public static boolean isSdkBelow24A() {
        return false;
    }

    /**
     * Whether the media engine is older than the one whose noise and peak suppression the saved
     * setting needs; as above, it is not.
     */
    public static boolean isSdkBelow24B() {
        return false;
    }
}
