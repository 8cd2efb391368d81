package unnamed;

import com.alibaba.android.dingtalk.config.base.ConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;
import com.alibaba.android.dingtalkbase.floatwindow.FloatWindowManager;

/**
 * This class check whether float window enabled<br>
 */
public final class FloatWindowChecker {

    /**
     * Check if float window enabled
     *
     * @return true if float window enabled
     */
    public static boolean isFloatWindowEnabled() {
        // Both the remote switch and the overlay permission are required. The switch defaults to
        // off, and the permission is checked only when the switch is on.
        return ConfigInterface.getInstance().getBoolean(ConfigKey.DING_FLOAT_WINDOW_ENABLE, false) && FloatWindowManager.getInstance().hasFloatWindowPermission();
    }
}
