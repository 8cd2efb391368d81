/*
 * Same as the barrage switch plugin, plus a holder for the raw config: setRawConfig stores the
 * given config and getRawConfig returns it as stored, null until set.
 */
package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;

public final class BarrageSwitchRawConfigPlugin extends BarrageSwitchPlugin implements RawConfigHolder {

    public BarrageSwitchRawConfigPlugin() {
    }

    private RawConfig rawConfig;

    @Override
    public RawConfig getRawConfig() {
        return this.rawConfig;
    }

    @Override
    public void setRawConfig(RawConfig rawConfig) {
        this.rawConfig = rawConfig;
    }

}
