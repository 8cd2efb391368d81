package unnamed

import com.alibaba.android.teleconf.mozi.setting.data.OnSettingBanWordChangedListener
import com.alibaba.android.teleconf.mozi.setting.data.OnSettingChangedListener
import com.alibaba.android.teleconf.mozi.setting.data.TeleSettingKey
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The ban on words of the meeting's chat (VideoConfGroupBanWord), kept for the session: its value, the listeners
 * that carry a switch of it to the meeting's chat (listeners), and those told when it is set.
 */
class BanWordSetting : Setting<Boolean>() {

    val listeners = CopyOnWriteArrayList<OnSettingBanWordChangedListener>()

    override fun get(value: Boolean): Boolean = cachedValue ?: value

    override fun set(value: Boolean) {
        cachedValue = value
        notifyListeners { it.onSettingChanged(TeleSettingKey.VideoConfGroupBanWord, value) }
    }

    fun isBanWordEnabled(default: Boolean): Boolean? = get(default)

    fun setBanWordEnabled(enable: Boolean) = set(enable)

    fun addListener(listener: OnSettingChangedListener) = addSettingChangedListener(listener)

    fun removeListener(listener: OnSettingChangedListener) = removeSettingChangedListener(listener)
}
