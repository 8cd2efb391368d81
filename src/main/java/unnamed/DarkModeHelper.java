package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/** The dark mode's switches of the web runtime ("ra_..." keys), off unless the config turns them on. */
public final class DarkModeHelper {

    private static GaeaConfigInterface config;

    private DarkModeHelper() {
    }

    public static void init() {
        if (config == null) {
            config = GaeaConfigInterface.getInstance();
        }
    }

    public static boolean isEnabled(String key) {
        init();
        return config.getBoolean("general", key, false);
    }
}
