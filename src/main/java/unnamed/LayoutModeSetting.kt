/*
 * Keeps the page layout (four-grid, nine-grid or speaker) in a cache and in two preferences, a
 * speaker flag and a grid index. save writes those preferences, updates the cache and notifies
 * PageLayoutMode listeners; load derives the layout from them once and re-checks speaker support
 * on every call.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.android.dingtalk.config.base.constant.ConfigKey
import com.alibaba.android.mozisdk.ConfEngine
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.mozi.setting.data.TeleSettingKey
import com.alibaba.android.teleconf.mozi.setting.data.item.LayoutMode

class LayoutModeSetting(val session: IConfSession?) : Setting<LayoutMode>() {

    /**
     * Evaluated once per instance with the constructor's session; it only decides whether save may
     * skip a repeated value.
     */
    private val speakerModeSupportedLazy = lazy {
        val sess = session
        GrayUtils2.isHalfFoldSupported(sess)
    }

    override fun get(value: LayoutMode): LayoutMode = load(value)

    override fun set(value: LayoutMode) {
        save(value)
    }

    fun save(value: LayoutMode) {
        // When the flag holds, saving the cached layout again neither writes preferences nor
        // notifies listeners.
        if (speakerModeSupportedLazy.value && value == cachedValue) {
            return
        }
        when (value) {
            LayoutMode.FourGrid -> {
                PreferenceUtils2.putBoolean("conf_setting_enable_speaker_mode", false)
                PreferenceUtils2.putInt("default_grid_mode", 0)
            }
            LayoutMode.NineGrid -> {
                PreferenceUtils2.putBoolean("conf_setting_enable_speaker_mode", false)
                PreferenceUtils2.putInt("default_grid_mode", 1)
            }
            // Speaker leaves default_grid_mode unchanged, so the stored grid index stays as it
            // was.
            LayoutMode.Speaker -> {
                PreferenceUtils2.putBoolean("conf_setting_enable_speaker_mode", true)
            }
            else -> {}
        }
        cachedValue = value
        notifyListeners { it.onSettingChanged(TeleSettingKey.PageLayoutMode, cachedValue) }
    }

    fun load(default: LayoutMode): LayoutMode {
        val supported = GrayUtils2.isSessionFlagOne(ConfEngine.getInstance().getCurrentSession())
        if (cachedValue == null) {
            // The speaker preference defaults to the support flag, and both must be true for
            // Speaker; otherwise grid index 1 gives NineGrid and anything else gives FourGrid.
            cachedValue = if (PreferenceUtils2.getBoolean("conf_setting_enable_speaker_mode", supported) && supported) {
                LayoutMode.Speaker
            } else if (PreferenceUtils2.getInt("default_grid_mode", 0) == 1) {
                LayoutMode.NineGrid
            } else {
                LayoutMode.FourGrid
            }
        }
        // Speaker mode falls back to the four-grid layout when not supported
        if (!supported && cachedValue == LayoutMode.Speaker) {
            cachedValue = LayoutMode.FourGrid
        }
        return cachedValue!!
    }

    companion object Helper {
        @JvmStatic
        fun getNineGridMinOsVersion(): Int {
            val versionStr = ConfigHelper2.getConfig(ConfigKey.OS_VERSION_FOR_DYNAMIC_GRID_NINE, "")
            // Example: an empty config gives 23, "21" is raised to 23, and "26" stays 26.
            val version = if (!TextUtils.isEmpty(versionStr)) NumberUtils.parseInt(versionStr) else 23
            return if (version < 23) 23 else version
        }
    }
}
