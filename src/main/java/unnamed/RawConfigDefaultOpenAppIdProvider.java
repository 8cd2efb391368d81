/*
 * Adds raw config storage to the default open-app id provider: setRawConfig stores the value and
 * getRawConfig returns it unchanged.
 */
package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;

public final class RawConfigDefaultOpenAppIdProvider extends HomeDefaultOpenAppIdProvider implements RawConfigHolder {
    
    /**
     * Null until setRawConfig is called.
     */
    private RawConfig rawConfig;

    @Override
    public final void setRawConfig(RawConfig rawConfig) {
        this.rawConfig = rawConfig;
    }

    @Override
    public final RawConfig getRawConfig() {
        return rawConfig;
    }
}
