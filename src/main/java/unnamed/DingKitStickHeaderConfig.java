/*
 * Attaches a raw configuration to the sticky entrance header and derives the plugin's sort index
 * from its "sort" entry.
 */
package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.api.slot.Slot;
import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;

public final class DingKitStickHeaderConfig extends DingKitStickHeader implements RawConfigHolder {

    private RawConfig rawConfig;

    @Override
    public final void setRawConfig(RawConfig rawConfig) {
        this.rawConfig = rawConfig;
    }

    @Override
    public final RawConfig getRawConfig() {
        return rawConfig;
    }

    @Slot(value = "sort", description = "", defaultValue = SlotDefaultValue.EMPTY)
    @Override
    public final Integer getSortIndex() {
        // Null comes back while no raw config has been set; otherwise a missing "sort" entry
        // yields the SortIndexDefaults value.
        if (rawConfig == null) return null;
        return this.rawConfig.getInt("sort", SortIndexDefaults.getDefaultSortIndex(this));
    }
}
