package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * Whether a recording's events go out as local broadcasts (else they are published to the web pages).
 */
public class FeatureSwitch2 {

    public static boolean isEnabled() {
        return FeatureSwitch.isLocalBroadcastEnabled();
    }

    /** Whether a meeting panel's minutes tab is the native list of the meeting's offline minutes (on unless the config turns it off). */
    public static boolean isOfflineMinutesListEnabled() {
        return GaeaConfigInterface.getBooleanConfig(GaeaConfigInterface.getInstance(), "flashminutes",
                "enable_offline_minutes_list_android", true);
    }
}
