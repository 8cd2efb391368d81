/*
 * Adds a RawConfig holder to PluginLifecycle. Whatever is passed to setRawConfig, including null,
 * is returned unchanged by getRawConfig.
 */
package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;

public final class ConfiguredLifecycle extends PluginLifecycle implements RawConfigHolder {
    private RawConfig rawConfig;

    @Override
    public final void setRawConfig(RawConfig rawConfig) {
        this.rawConfig = rawConfig;
    }

    @Override
    public final RawConfig getRawConfig() {
        return this.rawConfig;
    }
}
