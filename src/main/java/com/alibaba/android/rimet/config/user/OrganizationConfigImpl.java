/*
 * Reports whether an organization entry is enabled by asking ConfigManager about its JSON key
 * under "organization"; a null type or an empty key counts as enabled.
 */
package com.alibaba.android.rimet.config.user;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.config.OrganizationConfig;
import com.alibaba.android.rimet.config.ConfigManager;

public class OrganizationConfigImpl extends OrganizationConfig {

    @Override
    public final boolean isEntryEnabled(EntryType entryType) {
        if (entryType == null) {
            return true;
        }

        String jsonKey = entryType.getJsonKey();
        if (TextUtils.isEmpty(jsonKey)) {
            return true;
        }

        return ConfigManager.getInstance().isEnabled("organization", jsonKey);
    }
}
