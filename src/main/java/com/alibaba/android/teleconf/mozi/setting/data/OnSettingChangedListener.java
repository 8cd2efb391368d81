package com.alibaba.android.teleconf.mozi.setting.data;

/**
 * Told each time a setting is saved: its key and the value saved.
 */
public interface OnSettingChangedListener {
    void onSettingChanged(TeleSettingKey key, Object value);
}
