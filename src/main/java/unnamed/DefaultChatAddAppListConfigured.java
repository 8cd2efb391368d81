/*
 * Lets configuration supply the default chat add-app list. The framework injects a RawConfig, and
 * getAddAppList asks SortIndexDefaults to turn its "value" entry into AddAppItem objects. That
 * call also receives this instance and an empty string.
 */
package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.api.slot.Slot;
import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;

import java.util.List;

public final class DefaultChatAddAppListConfigured extends DefaultChatAddAppList implements RawConfigHolder {
    private RawConfig config;

    @Override
    public final void setRawConfig(RawConfig value) {
        this.config = value;
    }

    @Override
    public final RawConfig getRawConfig() {
        return this.config;
    }

    @Slot(defaultValue = SlotDefaultValue.EMPTY, description = "", value = "value")
    @Override
    public final List<AddAppItem> getAddAppList() {
        return SortIndexDefaults.getConfigList(config, "value", this, "", AddAppItem.class);
    }
}
