package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * The light-app runtime's feature switches; on unless the config turns them off.
 */
public final class DingFeatureSwitch {

    /** Whether a plug-in or floating window lets go of its listeners when it is destroyed. */
    public static boolean isEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("lightapp", "release_on_destroy_android", true);
    }
}
