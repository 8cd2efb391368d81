/*
 * Backs the container tab's IHomeTabApp attributes with a RawConfig stored on the instance. Each
 * @Slot getter reads the key named in its annotation. String and list slots go through
 * SortIndexDefaults with this object. The Integer and Boolean slots return null until a config is
 * set; after that they read their key with SortIndexDefaults.getDefault(this) as the fallback.
 */
package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.api.slot.Slot;
import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;
import com.alibaba.dingtalk.launcherbase.home.IHomeTabApp;

import java.util.List;

/**
 * Inherits all tab behaviour from CooperateContainerTabApp and only adds config-backed attribute
 * getters, including getAppType, which isCooperateTabApp checks against its type set.
 */
public final class CooperateContainerTabAppConfig extends CooperateContainerTabApp implements RawConfigHolder {
    /**
     * Written only through setRawConfig and read by every getter. The string and list getters pass
     * it to SortIndexDefaults even while it is null.
     */
    private RawConfig rawConfig;

    @Override
    public final void setRawConfig(RawConfig rawConfig) {
        this.rawConfig = rawConfig;
    }

    @Override
    public final RawConfig getRawConfig() {
        return rawConfig;
    }

    @Override
    @Slot(value = "appId", description = "", defaultValue = SlotDefaultValue.EMPTY)
    public final String getAppIdBySlot() {
        return SortIndexDefaults.getString(rawConfig, "appId", this);
    }

    @Override
    @Slot(value = "appType", description = "", defaultValue = SlotDefaultValue.EMPTY)
    public final String getAppType() {
        // isCooperateTabApp tests this value against the accepted type set.
        return SortIndexDefaults.getString(rawConfig, "appType", this);
    }

    @Override
    @Slot(value = "order", description = "", defaultValue = SlotDefaultValue.EMPTY)
    public final Integer getOrder() {
        // Read into a local, so the null check and the read use the same reference.
        RawConfig rawConfig = this.rawConfig;
        if (rawConfig == null) {
            return null;
        }
        // The container's comparator passes this value through NumberUtils.valueOrDefault with 0,
        // so a null here sorts as order 0.
        return rawConfig.getInt("order", SortIndexDefaults.getDefault(this));
    }

    @Override
    @Slot(value = "seatType", description = "", defaultValue = SlotDefaultValue.EMPTY)
    public final String getSeatType() {
        return SortIndexDefaults.getString(rawConfig, "seatType", this);
    }

    @Override
    @Slot(value = "editable", description = "", defaultValue = SlotDefaultValue.EMPTY)
    public final Boolean isEditable() {
        RawConfig rawConfig = this.rawConfig;
        if (rawConfig == null) {
            return null;
        }
        // Same null-then-default pattern as getOrder.
        return rawConfig.getBoolean("editable", SortIndexDefaults.getDefault(this));
    }

    @Override
    @Slot(value = "seatTypeFixed", description = "", defaultValue = SlotDefaultValue.EMPTY)
    public final Boolean isSeatTypeFixed() {
        RawConfig rawConfig = this.rawConfig;
        if (rawConfig == null) {
            return null;
        }
        return rawConfig.getBoolean("seatTypeFixed", SortIndexDefaults.getDefault(this));
    }

    @Override
    @Slot(value = "openUrl", description = "", defaultValue = SlotDefaultValue.EMPTY)
    public final String getOpenUrl() {
        return SortIndexDefaults.getString(rawConfig, "openUrl", this);
    }

    @Override
    @Slot(value = "title", description = "", defaultValue = SlotDefaultValue.EMPTY)
    public final String getTitle() {
        return SortIndexDefaults.getString(rawConfig, "title", this);
    }

    @Override
    @Slot(value = "iconText", description = "", defaultValue = SlotDefaultValue.EMPTY)
    public final String getIconText() {
        return SortIndexDefaults.getString(rawConfig, "iconText", this);
    }

    @Override
    @Slot(value = "iconMediaId", description = "", defaultValue = SlotDefaultValue.EMPTY)
    public final String getIconMediaId() {
        return SortIndexDefaults.getString(rawConfig, "iconMediaId", this);
    }

    @Override
    @Slot(value = "activeIconMediaId", description = "", defaultValue = SlotDefaultValue.EMPTY)
    public final String getActiveIconMediaId() {
        return SortIndexDefaults.getString(rawConfig, "activeIconMediaId", this);
    }

    @Override
    @Slot(value = "iconFont", description = "", defaultValue = SlotDefaultValue.EMPTY)
    public final String getIconFont() {
        return SortIndexDefaults.getString(rawConfig, "iconFont", this);
    }

    @Override
    @Slot(value = "activeIconFont", description = "", defaultValue = SlotDefaultValue.EMPTY)
    public final String getActiveIconFont() {
        return SortIndexDefaults.getString(rawConfig, "activeIconFont", this);
    }

    @Override
    @Slot(value = "containerAppId", description = "", defaultValue = SlotDefaultValue.EMPTY)
    public final String getContainerAppId() {
        return SortIndexDefaults.getString(rawConfig, "containerAppId", this);
    }

    @Override
    @Slot(value = "subApps", description = "", defaultValue = SlotDefaultValue.EMPTY)
    public final List<IHomeTabApp> getSubApps() {
        // Reads the "subApps" entry as a list of IHomeTabApp elements.
        return SortIndexDefaults.getList(rawConfig, "subApps", this, "", IHomeTabApp.class);
    }

    @Override
    @Slot(value = "condition", description = "", defaultValue = SlotDefaultValue.EMPTY)
    public final String getCondition() {
        return SortIndexDefaults.getString(rawConfig, "condition", this);
    }
}
