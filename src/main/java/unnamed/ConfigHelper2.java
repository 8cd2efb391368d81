/*
 * Static config access that offers a cached check of whether the plugin framework is enabled and a
 * string lookup with a default.
 */
package unnamed;

import com.alibaba.android.dingtalk.config.base.ConfigInterface;
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;

public final class ConfigHelper2 {

    private static Boolean frameworkEnabled;


    public static boolean isMobanFrameworkEnabled() {
        // Computed once and then cached, so later flag changes or a plugin manager that appears
        // later are not seen. The result needs both the remote flag (default true) and a non-null
        // manager.
        if(frameworkEnabled == null) {
            final GaeaConfigInterface gaeaConfigInterface = GaeaConfigInterface.getInstance() ;
            boolean frameworkOn = gaeaConfigInterface.isEnabled(GaeaConfigKey.MOBAN_FRAMEWORK_ENABLE_V3,true) ;
            frameworkEnabled = frameworkOn && ContactPluginManager.getInstance() != null ;
        }
        return frameworkEnabled ;
    }
    public static String getConfig(ConfigKey key, String defaultValue) {
        return ConfigInterface.getInstance().getString(key, defaultValue);
    }
}
