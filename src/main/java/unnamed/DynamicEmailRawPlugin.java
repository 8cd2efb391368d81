package unnamed;

import com.alibaba.android.user.profile.dynamic.render.plugins.DynamicEmailPlugin;
import com.alibaba.dingtalk.dingtalkframework.api.slot.Slot;
import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;

/**
 * The mail row of the dynamic card, with its slots read from the raw config the framework sets.
 */
public final class DynamicEmailRawPlugin extends DynamicEmailPlugin {
    @Override
    @Slot(value = "type", description = "", defaultValue = SlotDefaultValue.EMPTY)
    protected String getType() {
        return SortIndexDefaults.getString(rawConfig, "type", this);
    }

    @Override
    @Slot(value = "version", description = "", defaultValue = SlotDefaultValue.EMPTY)
    protected String getVersion() {
        return SortIndexDefaults.getString(rawConfig, "version", this);
    }

    @Override
    @Slot(value = "email", description = "", defaultValue = SlotDefaultValue.EMPTY)
    protected String getEmail() {
        return SortIndexDefaults.getString(rawConfig, "email", this);
    }

    @Override
    @Slot(value = "name", description = "", defaultValue = SlotDefaultValue.EMPTY)
    protected String getName() {
        return SortIndexDefaults.getString(rawConfig, "name", this);
    }
}
