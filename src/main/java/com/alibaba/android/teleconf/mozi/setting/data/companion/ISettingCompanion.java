package com.alibaba.android.teleconf.mozi.setting.data.companion;

import com.alibaba.android.teleconf.mozi.setting.data.OnSettingChangedListener;

/**
 * Carries a saved setting of the meeting over to the running session (the engine's services);
 * SettingManager tells the companions of its key each time the setting is saved.
 */
public interface ISettingCompanion extends OnSettingChangedListener {
}
