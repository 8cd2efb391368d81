/*
 * Caches and persists whether members who have not joined are hidden, notifying
 * HideNotJoinedMember listeners on save.
 */
package unnamed

import com.alibaba.android.teleconf.mozi.setting.data.TeleSettingKey

class NotJoinedMemberSetting : Setting<Boolean>() {

    override fun get(value: Boolean): Boolean = load(value)

    override fun set(value: Boolean) {
        save(value)
    }

    fun save(value: Boolean) {
        cachedValue = value
        PreferenceUtils2.putBoolean("conf_setting_show_or_hide_not_joined_member", value)
        notifyListeners { it.onSettingChanged(TeleSettingKey.HideNotJoinedMember, cachedValue) }
    }

    fun load(default: Boolean): Boolean {
        // While the feature switch is off, load returns false without touching the cache, even
        // after save stored true.
        if (!ConfFeatureSwitches.isNotJoinedMemberHidden()) return false
        if (cachedValue == null) {
            cachedValue = PreferenceUtils2.getBoolean("conf_setting_show_or_hide_not_joined_member", default)
        }
        return cachedValue!!
    }

    companion object Helper
}
