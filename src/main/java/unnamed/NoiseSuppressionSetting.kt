/*
 * Caches the continuous and peak noise-suppression flags as one NoiseSuppressionValue and persists
 * each under its own preference key. save updates the cache and preferences, then notifies
 * NoiseSuppression listeners; load reads the preferences only when nothing is cached.
 */
package unnamed

import com.alibaba.android.teleconf.mozi.setting.data.TeleSettingKey

class NoiseSuppressionSetting : Setting<NoiseSuppressionValue>() {

    override fun get(value: NoiseSuppressionValue): NoiseSuppressionValue = load(value)

    override fun set(value: NoiseSuppressionValue) {
        save(value)
    }

    fun save(value: NoiseSuppressionValue) {
        cachedValue = value
        PreferenceUtils2.putBoolean("pref_key_enable_continuous_noise_suppress", value.continuousEnabled)
        PreferenceUtils2.putBoolean("pref_key_enable_peak_noise_suppress", value.peakEnabled)
        notifyListeners { it.onSettingChanged(TeleSettingKey.NoiseSuppression, cachedValue) }
    }

    /**
     * The default argument is ignored; missing preferences give continuous on and peak off.
     */
    fun load(default: NoiseSuppressionValue): NoiseSuppressionValue {
        if (cachedValue == null) {
            cachedValue = NoiseSuppressionValue().apply {
                continuousEnabled = PreferenceUtils2.getBoolean("pref_key_enable_continuous_noise_suppress", true)
                peakEnabled = PreferenceUtils2.getBoolean("pref_key_enable_peak_noise_suppress", false)
            }
        }
        return cachedValue!!
    }

    companion object Helper
}
