/*
 * Base class for one noise-suppression mode row; every subclass shares the NoiseSuppressionSetting
 * stored under the NoiseSuppression key. It shows the subtitle, hides the icon after styling, and
 * registers in resume and unregisters in pause. It passes the loaded or changed
 * NoiseSuppressionValue to applyState, which each subclass implements to mark its own mode.
 */
package unnamed

import android.view.View
import com.alibaba.android.teleconf.moban.interfaces.IPauseContext
import com.alibaba.android.teleconf.moban.interfaces.IResumeContext
import com.alibaba.android.teleconf.moban.interfaces.IStyle
import com.alibaba.android.teleconf.mozi.setting.data.OnSettingChangedListener
import com.alibaba.android.teleconf.mozi.setting.data.TeleSettingKey
import com.alibaba.android.teleconf.widget.AbstractTeleConfView

/**
 * <p>
 *     降噪模式选项抽象类
 * </p>
 */
abstract class NoiseSuppressionView : BaseSettingItemView(), OnSettingChangedListener {

    protected fun findNoiseSuppressionSetting(): NoiseSuppressionSetting? {
        // Gives null when no setting is registered under this key or it is not a
        // NoiseSuppressionSetting; callers then skip listening and loading.
        return SettingManager.getSetting(confSession, TeleSettingKey.NoiseSuppression) as? NoiseSuppressionSetting
    }

    override fun initView(initContext: AbstractTeleConfView.InitContext) {
        super.initView(initContext)
        subtitleView.setVisibility(View.VISIBLE);
    }

    override fun setStyle(style: IStyle) {
        super.setStyle(style)
        // Hidden after super.setStyle, so the applied style cannot show the icon again.
        iconView.setVisibility(View.GONE)
    }

    override fun resume(resumeContext: IResumeContext) {
        super.resume(resumeContext)
        findNoiseSuppressionSetting()?.addSettingChangedListener(this)
        var value: NoiseSuppressionValue? = findNoiseSuppressionSetting()?.load(NoiseSuppressionValue())
        // With no setting or a null load, applyState gets a default value, so subclasses always
        // receive a non-null value.
        value = value ?: NoiseSuppressionValue()
        applyState(value)
    }

    override fun pause(pauseContext: IPauseContext) {
        super.pause(pauseContext)
        findNoiseSuppressionSetting()?.removeSettingChangedListener(this)
    }

    override fun onSettingChanged(key: TeleSettingKey, value: Any?) {
        // Other keys and other value types are ignored.
        if(key==TeleSettingKey.NoiseSuppression && value is NoiseSuppressionValue) {
            applyState(value)
        }
    }

    /**
     * Runs on resume and on every matching change; implementations set their own view from the
     * value.
     */
    abstract fun applyState(value : NoiseSuppressionValue)
}
