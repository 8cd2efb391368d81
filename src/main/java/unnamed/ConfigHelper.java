package unnamed;

import com.alibaba.android.dingtalk.config.base.ConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;

public final class ConfigHelper {

    private ConfigHelper() {
    }

    /**
     * defaultValue is passed straight to ConfigInterface as its fallback.
     */
    public static boolean getConfigFlag(ConfigKey key, boolean defaultValue) {
        return ConfigInterface.getInstance().getBoolean(key, defaultValue);
    }
}
