/*
 * Mutable music-mode flag and noise type, defaulting to off and STRONG.
 */
package unnamed

import com.alibaba.android.teleconf.mozi.setting.data.item.EnhanceNoiseType

class NoiseSettingsValue {
    var musicEnabled = false
    var noiseType = EnhanceNoiseType.STRONG
}
