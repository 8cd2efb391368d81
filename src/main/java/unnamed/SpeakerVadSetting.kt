package unnamed

import com.alibaba.android.teleconf.mozi.setting.data.OnSettingChangedListener
import com.alibaba.android.teleconf.mozi.setting.data.TeleSettingKey

/**
 * Voice encouragement of a meeting: whether the speaker view follows who speaks. Off until turned
 * on; its companion (VadCompanion) switches the running session's voice activity detection.
 */
class SpeakerVadSetting : Setting<Boolean>() {

    var value: Boolean
        get() = get(false)
        set(value) = set(value)

    override fun get(value: Boolean): Boolean = cachedValue ?: value

    override fun set(value: Boolean) {
        cachedValue = value
        notifyListeners { it.onSettingChanged(TeleSettingKey.SpeakerModeVad, value) }
    }

    fun addOnSettingChangedListener(listener: OnSettingChangedListener) = addSettingChangedListener(listener)

    fun removeOnSettingChangedListener(listener: OnSettingChangedListener) = removeSettingChangedListener(listener)
}
