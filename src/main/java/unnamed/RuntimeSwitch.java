package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * The runtime's release switches ("ra_..."), read from the "general" config module; off while unset.
 */
public final class RuntimeSwitch {
    private static final RuntimeSwitch INSTANCE = new RuntimeSwitch();

    private RuntimeSwitch() {
    }

    public static RuntimeSwitch getInstance() {
        return INSTANCE;
    }

    public static boolean isEnabled(String key) {
        return GaeaConfigInterface.getInstance().getBoolean("general", key, false);
    }
}
