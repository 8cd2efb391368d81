/*
 * Calendar plugin variant that also stores a RawConfig through the RawConfigHolder interface, with
 * a plain getter and setter.
 */
package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;

public final class CalendarRawConfigPlugin extends CalendarPlugin implements RawConfigHolder {

    private RawConfig rawConfig;

    @Override
    public final void setRawConfig(RawConfig config) {
        rawConfig = config;
    }
    @Override
    public final RawConfig getRawConfig() {
        return rawConfig;
    }
}
