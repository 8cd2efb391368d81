/*
 * Extends the open-file menu handler with a RawConfig field for RawConfigHolder; the field is null
 * until setRawConfig stores a value, which getRawConfig then returns.
 */
package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;

public final class FileOpenWuYingMenuHandlerConfigured extends FileOpenWuYingMenuHandler implements RawConfigHolder {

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
