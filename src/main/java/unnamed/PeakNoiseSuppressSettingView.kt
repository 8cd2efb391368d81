/*
 * Music-mode row built on the noise suppression row. applyState shows the peakEnabled flag on the
 * switch. A tap loads the stored NoiseSuppressionValue, changes only peakEnabled and saves the
 * whole value back.
 */
package unnamed

import android.view.View
import com.alibaba.android.teleconf.widget.AbstractTeleConfView
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin

/**
 * 音乐模式
 */
@RegisterPlugin("dt_tele_conf_setting_peak_noise_suppress")
open class PeakNoiseSuppressSettingView : NoiseSuppressionView() {
    override fun applyState(state: NoiseSuppressionValue) {
        switchView.isChecked = state.peakEnabled
    }

    override fun initView(initContext: AbstractTeleConfView.InitContext) {
        super.initView(initContext)
        titleView.text = StringResolver.resolve(AppResources.string.dt_mozi_music_mode)
        subtitleView.text = StringResolver.resolve(AppResources.string.dt_mozi_music_mode_detail)
        switchView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val setting = findNoiseSuppressionSetting()
                // With no noise suppression setting the tap saves nothing.
                if (setting != null) {
                    var value = findNoiseSuppressionSetting()?.load(NoiseSuppressionValue())
                    // A null load result falls back to a fresh NoiseSuppressionValue, so its other
                    // fields take that type's defaults when saved.
                    if (value == null) {
                        value = NoiseSuppressionValue()
                    }
                    // The switch has already toggled here; the saved flag matches what the
                    // switch shows now.
                    value.peakEnabled = switchView.isChecked
                    setting.save(value)
                }
            }
        })
    }
}
