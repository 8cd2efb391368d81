/*
 * Caches and persists whether chat danmaku is shown, notifying ChatDanmaku listeners on each
 * change; the preference is read only on the first load, with the caller's default used when it is
 * absent.
 */
package unnamed

import com.alibaba.android.teleconf.mozi.setting.data.TeleSettingKey

class ChatDanmakuSetting : Setting<Boolean>() {

    override fun get(value: Boolean): Boolean = loadEnabled(value)

    override fun set(value: Boolean) {
        setEnabled(value)
    }

    fun setEnabled(enabled: Boolean) {
        cachedValue = enabled
        PreferenceUtils2.putBoolean("conf_setting_show_or_hide_chat_danmaku", enabled)
        notifyListeners { it.onSettingChanged(TeleSettingKey.ChatDanmaku, cachedValue) }
    }

    fun loadEnabled(default: Boolean): Boolean {
        if (cachedValue == null) {
            cachedValue = PreferenceUtils2.getBoolean("conf_setting_show_or_hide_chat_danmaku", default)
        }
        return cachedValue!!
    }

    companion object Helper
}
