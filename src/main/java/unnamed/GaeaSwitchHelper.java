package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * Switches of a module as the config service pushed them; off until then.
 */
public final class GaeaSwitchHelper {

    private GaeaSwitchHelper() {
    }

    public static boolean isSwitchOn(String module, String key) {
        return GaeaConfigInterface.getInstance().getBoolean(module, key, false);
    }
}
