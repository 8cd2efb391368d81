package unnamed;

import com.alibaba.android.user.profile.dynamic.render.plugins.DynamicHeaderCmpPlugin;
import com.alibaba.dingtalk.dingtalkframework.api.slot.Slot;
import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;

/**
 * The dynamic card's header, with its slots read from the raw config the framework sets.
 */
public final class DynamicHeaderRawPlugin extends DynamicHeaderCmpPlugin {
    @Override
    @Slot(value = "type", description = "", defaultValue = SlotDefaultValue.EMPTY)
    public String getType() {
        return SortIndexDefaults.getString(rawConfig, "type", this);
    }

    @Override
    @Slot(value = "content", description = "", defaultValue = SlotDefaultValue.EMPTY)
    public String getContent() {
        return SortIndexDefaults.getString(rawConfig, "content", this);
    }

    @Override
    @Slot(value = "version", description = "", defaultValue = SlotDefaultValue.EMPTY)
    public String getVersion() {
        return SortIndexDefaults.getString(rawConfig, "version", this);
    }
}
