/*
 * Adds a settable raw config to the sticker header plug-in, so that its sort index comes from the
 * config's "sort" entry.
 */
package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.api.slot.Slot;
import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;

public final class ConfigurableStickerHeaderPlugin
        extends StickerHeaderPlugin
        implements RawConfigHolder {
    private RawConfig rawConfig;

    public final void setRawConfig(RawConfig rawConfig) {
        this.rawConfig = rawConfig;
    }

    public final RawConfig getRawConfig() {
        return this.rawConfig;
    }

    @Override
    @Slot(defaultValue = SlotDefaultValue.EMPTY, description = "", value = "sort")
    public final Integer getSortIndex() {
        // This is null until a config is set. After that it is the "sort" value, falling back to
        // the default that SortIndexDefaults gives for this plug-in.
        return this.rawConfig == null ? null : this.rawConfig.getInt("sort", SortIndexDefaults.getDefaultSortIndex(this));
    }
}
