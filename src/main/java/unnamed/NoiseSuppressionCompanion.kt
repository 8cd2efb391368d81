/*
 * Applies noise-suppression changes to audio processing, passing the continuous and peak flags to
 * NoiseSuppressManager only when a running session uses the Mcs engine.
 */
package unnamed

import com.alibaba.android.mozisdk.ConfEngine
import com.alibaba.android.mozisdk.EngineType
import com.alibaba.android.teleconf.mozi.setting.data.TeleSettingKey
import com.alibaba.android.teleconf.mozi.setting.data.companion.ISettingCompanion

class NoiseSuppressionCompanion : ISettingCompanion {

    private val noiseEngineLazy = lazy { NoiseSuppressManager() }

    override fun onSettingChanged(key: TeleSettingKey, value: Any?) {
        if (key != TeleSettingKey.NoiseSuppression || value !is NoiseSuppressionValue) return
        val session = ConfEngine.getInstance().getRunningSession()
        // Only applied when the running session uses the MCS engine
        if (session != null && session.engineType == EngineType.Mcs) {
            // Reading the lazy value constructs one NoiseSuppressManager per companion before the
            // static call.
            noiseEngineLazy.value
            NoiseSuppressManager.applyAudioProcessing(value.continuousEnabled, value.peakEnabled)
        }
    }
}
