package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/** The light-app runtime's feature flags ("f_..." keys), each with its default. */
public final class FeatureFlag {
    private static final FeatureFlag INSTANCE = new FeatureFlag();

    public static FeatureFlag getInstance() {
        return INSTANCE;
    }

    public boolean getSwitch(String key, boolean defValue) {
        return GaeaConfigInterface.getInstance().getBoolean("lightapp", key, defValue);
    }
}
