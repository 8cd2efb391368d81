/*
 * Returns the configured entry for a type from ConfigManager's foundConfigMap. It tries the exact
 * key first, then the "defaults" entry. When the map is empty, the key is empty or neither entry
 * exists, it returns a fresh entry that is enabled at level 0.
 */
package com.alibaba.android.rimet.config.user;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.config.FoundConfig;
import com.alibaba.android.dingtalk.userbase.config.model.EntryType;
import com.alibaba.android.rimet.config.ConfigManager;

import java.util.Map;

import unnamed.FoundConfigEntry;

public class FoundConfigImpl extends FoundConfig {

    @Override
    public final FoundConfigEntry getEntry(EntryType entryType) {
        Map<String, FoundConfigEntry> foundConfigMap = ConfigManager.getInstance().foundConfigMap;
        if (foundConfigMap == null || foundConfigMap.isEmpty()) {
            return createDefaultEntry();
        }

        String jsonKey = entryType.getJsonKey();
        if (TextUtils.isEmpty(jsonKey)) {
            return createDefaultEntry();
        }

        // An entry found in the map is returned as the same object the map holds, while each
        // fallback call builds a new object.
        FoundConfigEntry foundConfigEntry = foundConfigMap.get(jsonKey);
        if (foundConfigEntry == null) {
            foundConfigEntry = foundConfigMap.get("defaults");
        }

        if (foundConfigEntry == null) {
            return createDefaultEntry();
        }

        return foundConfigEntry;
    }

    private static FoundConfigEntry createDefaultEntry() {
        FoundConfigEntry foundConfigEntry = new FoundConfigEntry();
        foundConfigEntry.enabled = true;
        foundConfigEntry.level = 0;
        return foundConfigEntry;
    }
}
