/*
 * Stores whether face beautify is on by default, caching it and persisting it under
 * default_beautify; save updates both and notifies FaceBeauty listeners.
 */
package unnamed

import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.mozi.setting.data.TeleSettingKey
import com.alibaba.wireless.security.aopsdk.replace.android.os.Build

class BeautifySetting(private val session: IConfSession?) : Setting<Boolean>() {

    override fun get(value: Boolean): Boolean = load(value)

    override fun set(value: Boolean) {
        save(value)
    }

    fun save(value: Boolean) {
        PreferenceUtils2.putBoolean("default_beautify", value)
        cachedValue = value
        notifyListeners { it.onSettingChanged(TeleSettingKey.FaceBeauty, cachedValue) }
    }

    fun load(default: Boolean): Boolean {
        // On first load the flag is true only if the capture service allows beautify (or, with no
        // session or capture service, the device is supported) and the preference, defaulting to
        // the argument, is true; the result is then cached.
        return cachedValue ?: ((session?.captureService?.isBeatifyEnabled() ?: isDeviceSupported()) && PreferenceUtils2.getBoolean("default_beautify", default)).also { cachedValue = it }
    }

    companion object Helper {
        // Beautify is not supported on Huawei IdeaHub devices
        fun isDeviceSupported(): Boolean {
            return !Build.getMODEL().equals("IdeaHub", true) || !android.os.Build.MANUFACTURER.equals("Huawei", true)
        }

        @JvmStatic
        fun isBeautifyDefaultOn(): Boolean {
            return isDeviceSupported() && PreferenceUtils2.getBoolean("default_beautify", false)
        }
    }
}
