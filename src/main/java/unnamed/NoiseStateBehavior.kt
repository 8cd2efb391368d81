/*
 * Keeps noise processing in step with the local member's microphone, from onStart until detach. It
 * reacts only to Mic state changes. The ENHANCE_NOISE_MUSIC_MODE_ENABLE gray key is read on every
 * event and picks the music-mode path or the plain audio-processing path. The CPU-optimize key is
 * read once at start and decides whether the music-mode path acts at all.
 */
package unnamed

import com.alibaba.android.mozisdk.SessionConfig
import com.alibaba.android.mozisdk.conf.ConfMember
import com.alibaba.android.teleconf.mozi.setting.data.TeleSettingKey
import com.alibaba.android.teleconf.mozi.setting.data.item.EnhanceNoiseType

class NoiseStateBehavior : ConfBehavior(), ConfMember.StateChangeListener {

    /**
     * Cached in onStart; while false, Mic changes under music mode change nothing.
     */
    private var isMusicModeOptimized: Boolean = false

    override fun onStart() {
        session.self?.addStateChangeListener(this)
        isMusicModeOptimized = session?.sessionConfig?.getProperty(SessionConfig.GrayKey.IS_ENHANCE_NOISE_MUSIC_MODE_OPTIMIZE_CPU) ?: false
    }

    override fun detach() {
        session.self?.removeStateChangeListener(this)
    }

    override fun onStateChange(stateDiff: ConfMember.StateChangeEvent?) {
        if (stateDiff?.type == ConfMember.StateType.Mic) {
            if (session.isMicOpen) {
                if (session?.sessionConfig?.getProperty(SessionConfig.GrayKey.ENHANCE_NOISE_MUSIC_MODE_ENABLE) == true) {
                    if (isMusicModeOptimized) {
                        getNoiseSuppress().run {
                            NoiseSuppressManager.applySetting(session)
                        }
                    }
                } else {
                    // Uses the saved suppression value, or a default NoiseSuppressionValue when
                    // the setting is absent or of another type.
                    val value = (SettingManager.getSetting(session, TeleSettingKey.NoiseSuppression) as? NoiseSuppressionSetting)
                            ?.let {
                                it.load(NoiseSuppressionValue())
                            } ?: NoiseSuppressionValue()
                    getNoiseSuppress().run {
                        NoiseSuppressManager.applyAudioProcessing(value.continuousEnabled, value.peakEnabled)
                    }
                }
            } else {
                // With the mic closed, music mode with CPU optimization is closed using CLOSE;
                // without music mode, both audio-processing flags are switched off.
                if (session?.sessionConfig?.getProperty(SessionConfig.GrayKey.ENHANCE_NOISE_MUSIC_MODE_ENABLE) == true) {
                    if (isMusicModeOptimized) {
                        getNoiseSuppress().run {
                            val config : NoiseSettingsValue = NoiseSettingsValue().also {
                                it.musicEnabled = false
                                it.noiseType = EnhanceNoiseType.CLOSE
                            }
                            NoiseSuppressManager.applyMusicMode(config)
                        }
                    }
                } else {
                    getNoiseSuppress().run {
                        NoiseSuppressManager.applyAudioProcessing(false, false)
                    }
                }
            }
        }
    }

    /**
     * Built only on the first Mic change that reaches one of the run blocks, not when the behavior
     * is created.
     */
    private val noiseSuppressLazy = lazy { NoiseSuppressManager() }

    private fun getNoiseSuppress(): NoiseSuppressManager = noiseSuppressLazy.value

}
