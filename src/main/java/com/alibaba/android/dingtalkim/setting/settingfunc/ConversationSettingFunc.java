package com.alibaba.android.dingtalkim.setting.settingfunc;

/**
 * The functions a chat's bottom panel may list among its settings, by the names the panel config
 * gives them.
 */
public enum ConversationSettingFunc {
    func_group_to_do
}
