/*
 * Reports whether a my-info entry is enabled by asking ConfigManager about its JSON key under
 * "my_info"; a null type or an empty key counts as enabled.
 */
package com.alibaba.android.rimet.config.user;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.config.MyInfoConfig;
import com.alibaba.android.rimet.config.ConfigManager;

public class MyInfoConfigImpl extends MyInfoConfig {

    @Override
    public final boolean isEntryEnabled(EntryType entryType) {
        if (entryType == null) {
            return true;
        }

        String jsonKey = entryType.getJsonKey();
        if (TextUtils.isEmpty(jsonKey)) {
            return true;
        }

        return ConfigManager.getInstance().isEnabled("my_info", jsonKey);
    }
}
