package unnamed;

import com.alibaba.android.dingtalk.config.base.ConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;
import com.alibaba.android.dingtalkbase.floatwindow.FloatWindowManager;

/**
 * This class is dispatcher for float window or notification<br>
 */
public final class FloatWindowDispatcher {

    /**
     * Check if float window enabled
     *
     * @return true if float window enabled and float window permission enabled
     */
    public static boolean isFloatWindowEnabled() {
        // Same test as FloatWindowChecker. The switch defaults to off, and the permission is
        // queried only when the switch is on.
        return ConfigInterface.getInstance().getBoolean(ConfigKey.DING_FLOAT_WINDOW_ENABLE, false) && FloatWindowManager.getInstance().hasFloatWindowPermission();
    }

    /**
     * Dispatch to the float window presenter when the float window is enabled, otherwise to the notification presenter
     *
     * @param remindUrlString value handed to the chosen presenter
     */
    public static void dispatchFloatWindow(String remindUrlString) {
        // Evaluated on every dispatch, so a change to the switch or the permission applies to the
        // next reminder.
        if (isFloatWindowEnabled()) {
            FloatWindowPresenter.show(remindUrlString);
        } else {
            NotificationPresenter.show(remindUrlString);
        }
    }
}
