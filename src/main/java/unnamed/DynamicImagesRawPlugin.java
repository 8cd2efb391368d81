package unnamed;

import com.alibaba.android.user.profile.dynamic.render.plugins.DynamicImagesCmpPlugin;
import com.alibaba.dingtalk.dingtalkframework.api.slot.Slot;
import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;

/**
 * The pictures row of the dynamic card, with its slots read from the raw config the framework sets.
 */
public final class DynamicImagesRawPlugin extends DynamicImagesCmpPlugin {
    @Override
    @Slot(value = "type", description = "", defaultValue = SlotDefaultValue.EMPTY)
    public String getType() {
        return SortIndexDefaults.getString(rawConfig, "type", this);
    }

    @Override
    @Slot(value = "name", description = "", defaultValue = SlotDefaultValue.EMPTY)
    public String getName() {
        return SortIndexDefaults.getString(rawConfig, "name", this);
    }

    @Override
    @Slot(value = "images", description = "", defaultValue = SlotDefaultValue.EMPTY)
    public String getImages() {
        return SortIndexDefaults.getString(rawConfig, "images", this);
    }

    @Override
    @Slot(value = "hasArrow", description = "", defaultValue = SlotDefaultValue.EMPTY)
    public String getHasArrow() {
        return SortIndexDefaults.getString(rawConfig, "hasArrow", this);
    }

    @Override
    @Slot(value = "actionUrl", description = "", defaultValue = SlotDefaultValue.EMPTY)
    public String getActionUrl() {
        return SortIndexDefaults.getString(rawConfig, "actionUrl", this);
    }

    @Override
    @Slot(value = "version", description = "", defaultValue = SlotDefaultValue.EMPTY)
    public String getVersion() {
        return SortIndexDefaults.getString(rawConfig, "version", this);
    }
}
