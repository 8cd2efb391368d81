/*
 * Holds the enhanced-noise settings, music mode and noise type, as one NoiseSettingsValue that is
 * cached in memory and split across two preference keys. save updates the cache and both
 * preferences, then notifies EnhanceNoiseMusicMode listeners; load builds the value from
 * preferences only on the first call.
 */
package unnamed

import com.alibaba.android.teleconf.mozi.setting.data.TeleSettingKey
import com.alibaba.android.teleconf.mozi.setting.data.item.EnhanceNoiseType

class EnhanceNoiseSetting : Setting<NoiseSettingsValue>() {

    override fun get(value: NoiseSettingsValue): NoiseSettingsValue = load(value)

    override fun set(value: NoiseSettingsValue) {
        save(value)
    }

    fun save(value: NoiseSettingsValue) {
        cachedValue = value
        PreferenceUtils2.putBoolean("pref_key_conf_video_music_enable", value.musicEnabled)
        PreferenceUtils2.putInt("pref_key_conf_video_enhance_noise_type", value.noiseType.ordinal)
        notifyListeners { it.onSettingChanged(TeleSettingKey.EnhanceNoiseMusicMode, value) }
    }

    /**
     * The default argument is not used; absent preferences fall back to music off and STRONG.
     */
    fun load(default: NoiseSettingsValue): NoiseSettingsValue {
        if (cachedValue == null) {
            cachedValue = NoiseSettingsValue().apply {
                musicEnabled = PreferenceUtils2.getBoolean("pref_key_conf_video_music_enable", false)
                noiseType = EnhanceNoiseType.fromValue(PreferenceUtils2.getInt("pref_key_conf_video_enhance_noise_type", EnhanceNoiseType.STRONG.value))
            }
        }
        return cachedValue!!
    }

    companion object Helper
}
