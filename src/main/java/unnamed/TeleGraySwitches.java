package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/** Server switches of the meeting screen. */
public final class TeleGraySwitches {
    private TeleGraySwitches() {
    }

    public static boolean isMagicWindowGrayEnabled() {
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "enable_magic_window_android", false);
    }
}
