package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.Module;

/**
 * Whether the features built on the shared C++ runtime are on (a remote switch, off by default).
 */
public class NativeFeatureSwitch {

    public static boolean isEnabled() {
        return GaeaConfigInterface.getInstance().getModuleBoolean(Module.GENERAL.getValue(), "native_feature_enable_android", false, true);
    }
}
