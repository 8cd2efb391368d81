package unnamed;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.EngineConfig;

/**
 * The reworked session core: members come only from the member manager (no participant tracking)
 * and large-conference state must be decided before it is read. Off unless the engine config says.
 */
public final class ConfFeatureSwitch {
    private ConfFeatureSwitch() {
    }

    public static boolean isEnabled() {
        return ConfEngine.Holder.getInstance().getEngineConfig().getProperty(EngineConfig.GrayKey.CONF_FEATURE_SWITCH);
    }
}
