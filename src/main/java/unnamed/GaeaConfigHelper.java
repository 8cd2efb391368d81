/*
 * Looks up a named boolean flag in the "general" group of the Gaea config, passing true as the
 * final argument.
 */
package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

public final class GaeaConfigHelper {
    public static boolean getGeneralFlag(String str) {
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "general", str, true);
    }
}
