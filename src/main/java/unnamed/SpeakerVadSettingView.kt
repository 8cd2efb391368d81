/*
 * Switch row for the speaker voice activity prompt. The on/off value lives in the session's
 * SpeakerVadSetting, which is looked up from SettingManager on each use. A tap writes the inverted
 * value, and the switch is redrawn from the setting on resume, on update and on each change event.
 * The voice activity detection service gates everything: when it is unavailable, a tap only shows
 * a toast, and the switch is shown off and dimmed.
 */
package unnamed

import android.view.View
import com.alibaba.android.mozisdk.conf.service.VoiceActiveDetectService
import com.alibaba.android.teleconf.moban.interfaces.IPauseContext
import com.alibaba.android.teleconf.moban.interfaces.IResumeContext
import com.alibaba.android.teleconf.moban.interfaces.IUpdateParam
import com.alibaba.android.teleconf.mozi.setting.data.OnSettingChangedListener
import com.alibaba.android.teleconf.mozi.setting.data.TeleSettingKey
import com.alibaba.android.teleconf.widget.AbstractTeleConfView

/**
 * 语音举手提醒
 */
open class SpeakerVadSettingView : BaseSettingItemView(), OnSettingChangedListener {
    override fun initView(initContext: AbstractTeleConfView.InitContext) {
        super.initView(initContext)
        iconView.text = StringResolver.resolve(AppResources.string.icon_speak)
        titleView.text = StringResolver.resolve(AppResources.string.dt_conf_setting_voice_encourage)
        subtitleView.text = StringResolver.resolve(AppResources.string.dt_conf_setting_voice_encourage_hint)
        subtitleView.visibility = View.VISIBLE
        switchView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // When the service is unavailable, the tap shows a toast and returns before any
                // tracking or write.
                if (!checkVadService()) {
                    ToastUtils.showToast(
                        context,
                        AppResources.string.df_conf_vad_service_unavailable
                    )
                    return
                }
                // A null setting or null value counts as off, so willTurn is true; e.g. value
                // false gives willTurn true and the event openSpeakerFirst.
                val willTurn = findSpeakerVadSetting()?.value != true
                ClickTracker.trackClickWithSpm(
                    "Meetings_Room",
                    if (willTurn) "openSpeakerFirst" else "closeSpeakerFirst",
                    null
                )
                findSpeakerVadSetting()?.value = willTurn
            }
        })
    }

    /**
     * Returns null when the session has no setting under SpeakerModeVad or holds one of another
     * type.
     */
    private fun findSpeakerVadSetting(): SpeakerVadSetting? {
        val setting = SettingManager.getSetting(
            confSession,
            TeleSettingKey.SpeakerModeVad
        )
        return if (setting is SpeakerVadSetting) {
            setting
        } else null
    }

    /**
     * 语音活动检测服务是否可用
     */
    private fun checkVadService(): Boolean {
        return confSession?.getAPI(VoiceActiveDetectService::class.java)?.isServiceAvailable ?: false
    }

    /**
     * Registers for changes before reading the current value, so a change after this point still
     * reaches onSettingChanged; pause removes the same listener.
     */
    override fun resume(resumeContext: IResumeContext?) {
        super.resume(resumeContext)
        findSpeakerVadSetting()?.addOnSettingChangedListener(this)
        updateCheckState(findSpeakerVadSetting()?.value == true)
    }

    override fun update(updateParam: IUpdateParam?) {
        super.update(updateParam)
        updateCheckState(findSpeakerVadSetting()?.value == true)
    }

    override fun pause(pauseContext: IPauseContext?) {
        super.pause(pauseContext)
        findSpeakerVadSetting()?.removeOnSettingChangedListener(this)
    }

    /**
     * Ignores other keys and non-Boolean values, so a null value leaves the switch as it is.
     */
    override fun onSettingChanged(key: TeleSettingKey, value: Any?) {
        if (key == TeleSettingKey.SpeakerModeVad && value is Boolean) {
            updateCheckState(value)
        }
    }

    /**
     * The switch is on only when both the setting and the service say so; e.g. setting true with
     * no service shows off at 0.4 alpha.
     */
    private fun updateCheckState(checked: Boolean) {
        switchView.isChecked = checked && checkVadService()
        switchView.alpha = if (checkVadService()) 1.0f else 0.4f
    }
}
