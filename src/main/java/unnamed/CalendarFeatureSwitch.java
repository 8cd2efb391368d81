/*
 * Reads boolean feature switches by key from the "ding" group of GaeaConfigInterface.
 */
package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

public final class CalendarFeatureSwitch {

    public static boolean isFeatureEnabled(String key) {
        boolean enabled = GaeaConfigInterface.getInstance().getBoolean("ding", key, true, true);
        // Each lookup is logged with its key and its result.
        Logger2.log("[CalendarFeatureSwitchUtil] getConstNewSwitch featureKey=", key, ", value=", String.valueOf(enabled));
        return enabled;
    }

    public static boolean isDeleteEventViewEnabled() {
        return isFeatureEnabled("f_210528_3_view_delete_event_android");
    }

}
