/*
 * Exposes a dynamic card plugin's settings from a raw configuration object through slot-annotated
 * getters. setRawConfig stores the config that every getter reads later, so values are only
 * meaningful after it has been called. Each string getter hands the config, its slot key and this
 * plugin to SlotValueResolver.resolveString. The sort index reads an integer from the config, with
 * a default supplied by the resolver.
 */
package unnamed;

import com.alibaba.android.user.profile.dynamic.render.plugins.DynamicCardPlugin;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.api.slot.Slot;
import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;

public final class DynamicCardRawPlugin extends DynamicCardPlugin implements RawConfigHolder {
    /**
     * Null until setRawConfig runs; getSortIndex checks for that, while the string getters pass it
     * on as it is.
     */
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
        // Without a config the sort index is null rather than a default, so callers must handle
        // null.
        if (rawConfig == null) {
            return null;
        }
        // A "sort" entry in the config wins; otherwise the value from
        // SlotValueResolver.defaultSortIndex for this plugin is used.
        return rawConfig.getInt("sort", SlotValueResolver.defaultSortIndex(this));
    }

    @Override
    @Slot(value = "id", description = "", defaultValue = SlotDefaultValue.EMPTY)
    public String getId() {
        // The slot key and the config key passed to the resolver are the same string, and the same
        // holds for every getter below.
        return SlotValueResolver.resolveString(rawConfig, "id", this);
    }

    @Override
    @Slot(value = "type", description = "", defaultValue = SlotDefaultValue.EMPTY)
    public String getType() {
        return SlotValueResolver.resolveString(rawConfig, "type", this);
    }

    @Override
    @Slot(value = "version", description = "", defaultValue = SlotDefaultValue.EMPTY)
    public String getVersion() {
        return SlotValueResolver.resolveString(rawConfig, "version", this);
    }

    @Override
    @Slot(value = "height", description = "", defaultValue = SlotDefaultValue.EMPTY)
    public String getHeight() {
        // Height is returned as a string, not a number, as it comes from the resolver.
        return SlotValueResolver.resolveString(rawConfig, "height", this);
    }

    @Override
    @Slot(value = "cardInstanceId", description = "", defaultValue = SlotDefaultValue.EMPTY)
    public String getCardInstanceId() {
        return SlotValueResolver.resolveString(rawConfig, "cardInstanceId", this);
    }

    @Override
    @Slot(value = "widgetName", description = "", defaultValue = SlotDefaultValue.EMPTY)
    public String getWidgetName() {
        return SlotValueResolver.resolveString(rawConfig, "widgetName", this);
    }

    @Override
    @Slot(value = "miniAppId", description = "", defaultValue = SlotDefaultValue.EMPTY)
    public String getMiniAppId() {
        return SlotValueResolver.resolveString(rawConfig, "miniAppId", this);
    }

    @Override
    @Slot(value = "platformBizId", description = "", defaultValue = SlotDefaultValue.EMPTY)
    public String getPlatformBizId() {
        return SlotValueResolver.resolveString(rawConfig, "platformBizId", this);
    }
}
