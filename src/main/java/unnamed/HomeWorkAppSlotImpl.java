/*
 * Exposes the work tab's slot properties from a RawConfig that the framework injects through
 * setRawConfig. Each getter reads the key named in its own Slot annotation and falls back to a
 * default that SortIndexDefaults derives from this instance. The Integer and Boolean getters
 * return null when no config has been set, so setRawConfig has to run before these values mean
 * anything.
 */
package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.api.slot.Slot;
import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;
import com.alibaba.dingtalk.launcherbase.home.IHomeTabApp;

import java.util.List;

public final class HomeWorkAppSlotImpl extends HomeWorkAppImpl implements RawConfigHolder {
    /**
     * Stays null until setRawConfig is called; every getter reads this field each time it runs, so
     * replacing the config changes later results.
     */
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
    @Slot(value = "appId", description = "", defaultValue = SlotDefaultValue.EMPTY)
    public final String getAppIdBySlot() {
        // String getters pass the config straight to SortIndexDefaults together with this
        // instance, so the fallback is decided there, including when the config is null.
        return SortIndexDefaults.getString(rawConfig, "appId", this);
    }

    @Override
    @Slot(value = "appType", description = "", defaultValue = SlotDefaultValue.EMPTY)
    public final String getAppType() {
        return SortIndexDefaults.getString(rawConfig, "appType", this);
    }

    @Override
    @Slot(value = "order", description = "", defaultValue = SlotDefaultValue.EMPTY)
    public final Integer getOrder() {
        // With no config this returns null instead of the default. With a config present, a
        // missing key yields SortIndexDefaults.getDefault(this).
        return null == rawConfig ? null : rawConfig.getInt("order", SortIndexDefaults.getDefault(this));
    }

    @Override
    @Slot(value = "seatType", description = "", defaultValue = SlotDefaultValue.EMPTY)
    public final String getSeatType() {
        return SortIndexDefaults.getString(rawConfig, "seatType", this);
    }

    @Override
    @Slot(value = "editable", description = "", defaultValue = SlotDefaultValue.EMPTY)
    public final Boolean isEditable() {
        // Same rule as getOrder: null without a config; otherwise the stored boolean or the
        // instance default.
        return null == rawConfig ? null : rawConfig.getBoolean("editable", SortIndexDefaults.getDefault(this));
    }

    @Override
    @Slot(value = "seatTypeFixed", description = "", defaultValue = SlotDefaultValue.EMPTY)
    public final Boolean isSeatTypeFixed() {
        return null == rawConfig ? null : rawConfig.getBoolean("seatTypeFixed", SortIndexDefaults.getDefault(this));
    }

    @Override
    @Slot(value = "cacheStrategy", description = "", defaultValue = SlotDefaultValue.EMPTY)
    public final String getCacheStrategy() {
        return SortIndexDefaults.getString(rawConfig, "cacheStrategy", this);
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
        // The list is read with IHomeTabApp as its element type and an empty string as the extra
        // argument, so each entry comes back typed as a tab app.
        return SortIndexDefaults.getList(rawConfig, "subApps", this, "", IHomeTabApp.class);
    }

    @Override
    @Slot(value = "condition", description = "", defaultValue = SlotDefaultValue.EMPTY)
    public final String getCondition() {
        return SortIndexDefaults.getString(rawConfig, "condition", this);
    }

}
