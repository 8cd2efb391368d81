/*
 * Extends MoziConfImpl with RawConfigHolder storage. The plugin implementation also keeps the
 * RawConfig given to setRawConfig and returns that same object from getRawConfig, or null before
 * any set.
 */
package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;

public final class MoziConfRawHolder extends MoziConfImpl implements RawConfigHolder {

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
