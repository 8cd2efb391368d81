/*
 * Supplies container customisation hooks: the activity, translucent activity, loading view and
 * app-id overrides all return null, the right close button is always shown, and custom config
 * values are read from a feature-toggle store.
 */
package unnamed;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.provider.H5InsideCustomProvider;

public final class CustomConfigProvider
    implements H5InsideCustomProvider {

    @Override
    public String matchAppIdCustom(String s) {
        return null;
    }

    @Override
    public String customH5ActivityName() {
        return null;
    }

    @Override
    public String customH5TransActivityName() {
        return null;
    }

    @Override
    public String customLoadingViewClassName() {
        return null;
    }

    @Override
    public String getCustomConfig(String key) {
        // The sentinel default marks a missing key and is turned into null below, so a stored
        // value equal to the sentinel also comes back as null.
        String configStr = FeatureToggle3.getConfig(key, "DEFAULT_VALUE_SWITCH_MANAGER_CONFIG");
        if ("DEFAULT_VALUE_SWITCH_MANAGER_CONFIG".equals(configStr)) {
            configStr = null;
        }
        RVLogger.d("TheOneH5InsideCustomProvider", "get customConfig from DT cloud : key: " + key + " cloud value:" + configStr);
        return configStr;
    }

    @Override
    public boolean shouldShowRightCloseButtonView(H5Page h5Page) {
        return true;
    }

}
