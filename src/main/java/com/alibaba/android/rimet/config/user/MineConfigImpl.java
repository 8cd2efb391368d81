/*
 * Reports whether a mine-page entry is enabled by asking ConfigManager about its JSON key under
 * "mine"; a null type or an empty key counts as enabled without consulting the config.
 */
package com.alibaba.android.rimet.config.user;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.config.MineConfig;
import com.alibaba.android.dingtalk.userbase.config.model.EntryType;
import com.alibaba.android.rimet.config.ConfigManager;

public class MineConfigImpl extends MineConfig {

    @Override
    public final boolean isEntryEnabled(EntryType entryType) {
        if (entryType == null) {
            return true;
        }

        String jsonKey = entryType.getJsonKey();
        if (TextUtils.isEmpty(jsonKey)) {
            return true;
        }

        return ConfigManager.getInstance().isEnabled("mine", jsonKey);
    }
}
