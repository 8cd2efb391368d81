/*
 * Switch for high-quality music mode, backed by the EnhanceNoiseSetting stored under
 * EnhanceNoiseMusicMode. A click loads the current NoiseSettingsValue, changes musicEnabled and
 * saves the whole value back. The switch is drawn by applyState from resume and onSettingChanged.
 * resume registers this listener and pause removes it. Setup is in initView, not initialize.
 */
package unnamed

import android.view.View
import com.alibaba.android.teleconf.moban.interfaces.IPauseContext
import com.alibaba.android.teleconf.moban.interfaces.IResumeContext
import com.alibaba.android.teleconf.mozi.setting.data.OnSettingChangedListener
import com.alibaba.android.teleconf.mozi.setting.data.TeleSettingKey
import com.alibaba.android.teleconf.widget.AbstractTeleConfView

class NoiseMusicModeView : BaseSettingItemView(), OnSettingChangedListener {

    override fun initView(initContext: AbstractTeleConfView.InitContext) {
        super.initView(initContext)
        titleView.setText(AppResources9.string.dt_mozi_high_music_mode)
        subtitleView.setText(AppResources9.string.dt_mozi_high_music_mode_detail)
        subtitleView.setVisibility(View.VISIBLE)
        switchView.setOnClickListener {
            // The new value serves as both the argument to load and the fallback; if load returns
            // null, the defaults are saved with only musicEnabled changed.
            var value = NoiseSettingsValue()
            val setting = getNoiseMusicSetting(this)
            if(setting!=null) {
                val currentSetting = getNoiseMusicSetting(this@NoiseMusicModeView)
                if (currentSetting!=null) {
                    val load = currentSetting.load(value) ?: value
                    value = load
                }
                // Set to the inverse of the checked state read in this handler; the handler does
                // not set the switch itself.
                value.musicEnabled = !switchView.isChecked()
                // Saves the whole value, so the other loaded fields are written back unchanged.
                setting.save(value)
            }
        }
    }

    override fun resume(resumeContext: IResumeContext) {
        super.resume(resumeContext)
        val listenedSetting = findNoiseMusicSetting()
        listenedSetting?.addSettingChangedListener(this)
        var value: NoiseSettingsValue?
        val setting = findNoiseMusicSetting()
        value = setting?.load(NoiseSettingsValue())
        // A missing setting or a null load falls back to a new value, so the switch shows
        // NoiseSettingsValue's default musicEnabled.
        if(value == null) {
            value = NoiseSettingsValue()
        }
        applyState(value)
    }

    override fun pause(pauseContext: IPauseContext) {
        super.pause(pauseContext)
        findNoiseMusicSetting()?.removeSettingChangedListener(this)
    }

    override fun onSettingChanged(key: TeleSettingKey, value: Any?) {
        if(key == TeleSettingKey.EnhanceNoiseMusicMode) {
            // Values that are not NoiseSettingsValue are ignored.
            val settingsValue = value as? NoiseSettingsValue
            if(settingsValue!=null) {
                applyState(settingsValue)
            }
        }
    }

    private fun applyState(value: NoiseSettingsValue) {
        switchView.setChecked(value.musicEnabled)
    }

    companion object {
        /**
         * Only forwards to findNoiseMusicSetting; each call looks the setting up again.
         */
        private fun getNoiseMusicSetting(
            view: NoiseMusicModeView): EnhanceNoiseSetting? {
            return view.findNoiseMusicSetting()
        }
    }

    private fun findNoiseMusicSetting(): EnhanceNoiseSetting? {
        return SettingManager.getSetting(confSession, TeleSettingKey.EnhanceNoiseMusicMode) as? EnhanceNoiseSetting
    }

}
