package unnamed;

import com.alibaba.android.dingtalkbase.tools.CloudSettingMemCache;

/** Feature switches from the "feature_switch" settings; a switch not set keeps its default. */
public class FeatureSwitches {

    public static boolean getBoolean(String key, boolean defaultValue) {
        String value = CloudSettingMemCache.getInstance().getValue("feature_switch", key);
        return value == null ? defaultValue : "true".equals(value) || "1".equals(value);
    }
}
