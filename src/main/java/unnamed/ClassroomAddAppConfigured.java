/*
 * Gives the classroom add-app plugin a configurable position. setRawConfig stores the framework's
 * RawConfig, and getSortIndex reads its "sort" entry with the SortIndexDefaults value for this
 * instance as the fallback.
 */
package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.api.slot.Slot;
import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;

public final class ClassroomAddAppConfigured extends ClassroomAddAppPlugin implements RawConfigHolder {
    private RawConfig config;

    @Override
    public final void setRawConfig(RawConfig value) {
        this.config = value;
    }

    @Override
    public final RawConfig getRawConfig() {
        return this.config;
    }

    @Slot(defaultValue = SlotDefaultValue.EMPTY, description = "", value = "sort")
    @Override
    public final Integer getSortIndex() {
        // No sort index is reported until a config has been injected.
        if (config == null) {
            return null;
        }
        return config.getInt("sort", SortIndexDefaults.getDefaultSortIndex(this));
    }
}
