/*
 * Gives HomeUpdatePlugin a RawConfig slot through RawConfigHolder; the setter stores whatever it
 * is passed, null included, and the getter returns it.
 */
package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;

public final class HomeUpdatePluginConfigHolder extends HomeUpdatePlugin implements RawConfigHolder {
    private RawConfig rawConfig;

    public final void setRawConfig(RawConfig rawConfig) {
        this.rawConfig = rawConfig;
    }

    public final RawConfig getRawConfig() {
        return this.rawConfig;
    }
}
