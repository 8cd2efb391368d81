/*
 * Backs a divider component plugin with a raw configuration and exposes its sort index, type and
 * version through slot-annotated getters. setRawConfig stores the config the getters read. The two
 * string getters delegate to SortIndexDefaults.getString with the config, the key and this plugin.
 */
package unnamed;

import com.alibaba.android.user.profile.dynamic.render.plugins.DynamicDividerCmpPlugin;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.api.slot.Slot;
import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;

public final class DynamicDividerRawPlugin extends DynamicDividerCmpPlugin implements RawConfigHolder {
    private RawConfig rawConfig;

    @Override
    public void setRawConfig(RawConfig rawConfig) {
        this.rawConfig = rawConfig;
    }

    @Override
    public RawConfig getRawConfig() {
        return rawConfig;
    }

    @Override
    @Slot(value = "sort", description = "", defaultValue = SlotDefaultValue.EMPTY)
    public Integer getSortIndex() {
        // With no config set the sort index is null. Otherwise it is "sort" from the config,
        // defaulting to SortIndexDefaults.getDefaultSortIndex for this plugin.
        if (rawConfig == null) {
            return null;
        }
        return rawConfig.getInt("sort", SortIndexDefaults.getDefaultSortIndex(this));
    }
    @Override
    @Slot(value = "type", description = "", defaultValue = SlotDefaultValue.EMPTY)
    public String getType() {
        return SortIndexDefaults.getString(rawConfig, "type", this);
    }

    @Override
    @Slot(value = "version", description = "", defaultValue = SlotDefaultValue.EMPTY)
    public String getVersion() {
        return SortIndexDefaults.getString(rawConfig, "version", this);
    }
}
