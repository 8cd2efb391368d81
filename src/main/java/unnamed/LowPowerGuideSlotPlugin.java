/*
 * Gives the low-power guide plugin a sort index, read from the "sort" entry of the RawConfig
 * stored through setRawConfig.
 */
package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.api.slot.Slot;
import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;

public final class LowPowerGuideSlotPlugin extends LowPowerGuidePlugin implements RawConfigHolder {
    private RawConfig rawConfig;

    @Override
    public final void setRawConfig(RawConfig rawConfig) {
        this.rawConfig = rawConfig;
    }

    @Override
    public final RawConfig getRawConfig() {
        return this.rawConfig;
    }

    @Override
    @Slot(defaultValue = SlotDefaultValue.EMPTY, description = "", value = "sort")
    public final Integer getSortIndex() {
        RawConfig rawConfig = this.rawConfig;
        // Returns null while no config is set. Otherwise a missing "sort" key falls back to the
        // SortIndexDefaults value for this plugin.
        if (rawConfig == null) {
            return null;
        }
        return rawConfig.getInt("sort", SortIndexDefaults.getDefaultSortIndex(this));
    }
}
