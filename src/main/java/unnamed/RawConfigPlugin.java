/*
 * Extends the conference notification listener with a holder for a raw config object that is
 * stored and read back unchanged. The field is null until setRawConfig is called.
 */
package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;

public final class RawConfigPlugin extends ConfNotificationListener implements RawConfigHolder {


    private RawConfig rawConfig ;

    @Override
    public void setRawConfig(RawConfig rawConfig) {
        this.rawConfig = rawConfig ;
    }

    @Override
    public RawConfig getRawConfig() {
        return this.rawConfig;
    }

}
