/*
 * Looks up each plus-menu entry's key in the "home_plus" section of ConfigManager; an empty key
 * counts as enabled.
 */
package com.alibaba.android.rimet.config.home;

import android.text.TextUtils;

import com.alibaba.android.rimet.config.ConfigManager;

public class HomePlusConfigImpl extends HomePlusConfig {
    @Override
    public final boolean isEntryEnabled(EntryType entryType) {
        String jsonKey = entryType.getJsonKey();
        if (TextUtils.isEmpty(jsonKey)) {
            return true;
        }

        return ConfigManager.getInstance().isEnabled("home_plus", jsonKey);
    }
}
