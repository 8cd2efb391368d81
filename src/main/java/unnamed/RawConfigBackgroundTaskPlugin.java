/*
 * Adds raw config storage to the background-task plugin: the value given to setRawConfig is
 * returned as is by getRawConfig.
 */
package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;

public final class RawConfigBackgroundTaskPlugin extends HomeBackgroundTaskPlugin implements RawConfigHolder {
    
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
