package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/** The live's feature switches, from the "live" config module; on unless the config turns them off. */
public final class LiveConfigSwitch {
    public static boolean isStartLiveSettingEnabled() {
        return GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "live", "enable_start_live_setting_android", true);
    }
}
