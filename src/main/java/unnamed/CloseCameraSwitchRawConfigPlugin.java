/*
 * Same as the close-camera switch plugin, plus a raw-config holder: setRawConfig stores the config
 * and getRawConfig returns it unchanged, null until set.
 */
package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;

public final class CloseCameraSwitchRawConfigPlugin extends CloseCameraSwitchPlugin implements RawConfigHolder {
    @Override
    public void setRawConfig(RawConfig rawConfig) {
        this.configs = rawConfig;
    }

    @Override
    public RawConfig getRawConfig() {
        return this.configs;
    }

    private RawConfig configs;
}
