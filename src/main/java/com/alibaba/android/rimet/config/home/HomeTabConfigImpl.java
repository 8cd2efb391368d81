/*
 * Decides whether home tabs and their title-bar items are shown, using ConfigManager's shared
 * configMap keyed by each type's JSON key. Both methods answer enabled whenever the map, the key
 * or a matching entry is missing, so only an entry holding false hides anything.
 */
package com.alibaba.android.rimet.config.home;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.config.ConfigManager;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.launcherbase.config.HomeTabConfig;

import java.util.Map;

import unnamed.CollectionUtils2;
import unnamed.ConfigItem;
import unnamed.ConfigSubItem;
import unnamed.FeatureGate;

public class HomeTabConfigImpl extends HomeTabConfig {

    @Override
    public final boolean isTabEnabled(TabType tabType) {
        Map<String, ConfigItem> configMap = ConfigManager.getInstance().configMap;
        if (configMap == null || configMap.isEmpty()) {
            return true;
        }

        String jsonKey = tabType.getJsonKey();
        if (TextUtils.isEmpty(jsonKey)) {
            return true;
        }

        // A tab with no entry of its own takes the "defaults" entry; only when both are missing
        // does the tab stay enabled.
        ConfigItem item = configMap.get(jsonKey);
        if (item == null) {
            item = configMap.get("defaults");
        }

        if (item == null) {
            return true;
        }

        // The OA tab is forced on, ignoring its configured flag, when three things hold: the
        // feature gate is open, the current profile has a non-empty orgEmployees list, and the
        // contact "tab_oa" boolean is true.
        if (tabType == TabType.OA && FeatureGate.isEnabled()) {
            UserProfileExtensionObject extensionObject = ContactInterface.getInstance().getCurrentUserProfile();
            if ((extensionObject != null && !CollectionUtils2.isEmpty(extensionObject.orgEmployees))
                    && MainModuleInterface.getInstance().getBoolean("contact", "tab_oa", false)) {
                return true;
            }
        }

        return item.enabled;
    }

    @Override
    public final boolean isTitleBarItemEnabled(TabType tabType, TitleBarItemType titleBarItemType) {
        Map<String, ConfigItem> configMap = ConfigManager.getInstance().configMap;
        if (configMap == null || configMap.isEmpty()) {
            return true;
        }

        String jsonKey = tabType.getJsonKey();
        if (TextUtils.isEmpty(jsonKey)) {
            return true;
        }

        // Unlike isTabEnabled, this method has no "defaults" fallback at the tab level. The
        // fallback applies only among sub-items: the exact key first, then "defaults", then true.
        ConfigItem item = configMap.get(jsonKey);
        if (item == null || item.subItems == null || item.subItems.isEmpty()) {
            return true;
        }

        jsonKey = titleBarItemType.getJsonKey();
        if (TextUtils.isEmpty(jsonKey)) {
            return true;
        }

        ConfigSubItem subItem = item.subItems.get(jsonKey);
        ConfigSubItem defaultSubItem = item.subItems.get("defaults");
        if(null != subItem) {
            return subItem.enabled;
        }
        if(null != defaultSubItem) {
            return defaultSubItem.enabled;
        }
        return true;
    }
}
