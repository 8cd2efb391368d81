/*
 * Returns ConfigManager's conversationConfigMap field itself rather than a copy, so callers share
 * that map object and get null when the field is null.
 */
package com.alibaba.android.rimet.config.im;

import com.alibaba.android.dingtalkim.base.config.ConversationPlusConfig;
import com.alibaba.android.rimet.config.ConfigManager;

import java.util.Map;

import unnamed.ConversationConfigItem;

public class ConversationPlusConfigImpl extends ConversationPlusConfig {
    @Override
    public final Map<String, ConversationConfigItem> getPlusItemMap() {
        return ConfigManager.getInstance().conversationConfigMap;
    }

}
