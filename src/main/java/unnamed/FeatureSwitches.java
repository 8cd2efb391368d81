package unnamed;

import com.alibaba.android.dingtalkbase.tools.CloudSettingMemCache;

/** Feature switches from the "feature_switch" settings; a switch not set keeps its default. */
public class FeatureSwitches {

    public static boolean getBoolean(String key, boolean defaultValue) {
        String value = CloudSettingMemCache.getInstance().getValue("feature_switch", key);
        return value == null ? defaultValue : "true".equals(value) || "1".equals(value);
    }

    /** Whether the custom watermark camera is on; off unless switched on. */
    public static boolean isCustomWatermarkEnabled() {
        return getBoolean("custom_watermark_enable", false);
    }
}
