package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * Switches of a module as the config service pushed them; off until then.
 */
public final class GaeaSwitchHelper {

    private GaeaSwitchHelper() {
    }

    /** Opens the page of the bundle's "url" in the program's web container. */
    public static void openUrlPage(android.app.Activity activity, android.os.Bundle params) {
        WebNavigator.open(activity, params);
    }

    public static boolean isSwitchOn(String module, String key) {
        return GaeaConfigInterface.getInstance().getBoolean(module, key, false);
    }
}
