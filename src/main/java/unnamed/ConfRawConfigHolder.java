/*
 * Stores the RawConfig that the framework passes in through the RawConfigHolder interface and
 * returns the same object on request. The field is null until setRawConfig is called, and nothing
 * here reads or checks its contents.
 */
package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;

public final class ConfRawConfigHolder extends BaseConfigHolder implements RawConfigHolder {

    private RawConfig rawConfig;

    @Override // com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder
    public final void setRawConfig(RawConfig rawConfig) {
        this.rawConfig = rawConfig;
    }

    @Override // com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder
    public final RawConfig getRawConfig() {
        return this.rawConfig;
    }
}
