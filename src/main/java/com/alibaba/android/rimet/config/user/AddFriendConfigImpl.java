/*
 * Reports whether an add-friend entry is enabled by asking ConfigManager about its JSON key under
 * "add_friend"; a null type or an empty key counts as enabled.
 */
package com.alibaba.android.rimet.config.user;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.config.AddFriendConfig;
import com.alibaba.android.rimet.config.ConfigManager;

public class AddFriendConfigImpl extends AddFriendConfig {

    @Override
    public final boolean isEntryEnabled(EntryType entryType) {
        if (entryType == null) {
            return true;
        }

        String jsonKey = entryType.getJsonKey();
        if (TextUtils.isEmpty(jsonKey)) {
            return true;
        }

        return ConfigManager.getInstance().isEnabled("add_friend", jsonKey);
    }
}
