package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * The mini-app runtime's switches, read from the "miniapp" config module.
 */
public final class MiniAppConfig {

    private MiniAppConfig() {
    }

    /** The config module syncs itself; nothing is to be read ahead. */
    public static void load() {
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return GaeaConfigInterface.getInstance().getBoolean("miniapp", key, defValue);
    }
}
