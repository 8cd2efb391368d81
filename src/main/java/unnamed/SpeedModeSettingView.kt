/*
 * Switch row for the conference speed mode. The checked state comes from
 * ConfTypeUtils.isSpeedModeOn. It is refreshed on resume, on update and when the session's local
 * extension reports the video_conf_speed_mode key. A tap writes the new state back through
 * ConfTypeUtils.setSpeedMode with a manual cause.
 */
package unnamed

import android.text.TextUtils
import android.view.View
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.framework.extension.ValueExtension
import com.alibaba.android.teleconf.moban.interfaces.IPauseContext
import com.alibaba.android.teleconf.moban.interfaces.IResumeContext
import com.alibaba.android.teleconf.moban.interfaces.IUpdateParam
import com.alibaba.android.teleconf.widget.AbstractTeleConfView

/**
 * 语音模式设置项
 */
class SpeedModeSettingView : BaseSettingItemView(), ValueExtension.ValueChangeListener {
    override fun initView(initContext: AbstractTeleConfView.InitContext) {
        super.initView(initContext)
        iconView.setText(AppResources.string.icon_ding)
        titleView.setText(AppResources.string.dt_conf_speed_mode)
        subtitleView.setText(AppResources.string.dt_conf_speed_mode_desc)
        subtitleView.visibility = View.VISIBLE
    }

    override fun resume(resumeContext: IResumeContext?) {
        super.resume(resumeContext)
        // Listens on the local extension, not the remote one; pause removes this listener.
        confSession?.let { session ->
            session.localExtension?.addValueChangeListener(this)
        }
        refreshState(confSession)
    }

    override fun update(updateParam: IUpdateParam?) {
        super.update(updateParam)
        refreshState(confSession)
    }

    override fun pause(pauseContext: IPauseContext?) {
        super.pause(pauseContext)
        confSession?.let { session ->
            session.localExtension?.removeValueChangeListener(this)
        }
    }

    private fun refreshState(session: IConfSession?) {
        switchView.setChecked(ConfTypeUtils.isSpeedModeOn(session))
        // Each refresh installs a new click listener that captures this call's session and
        // replaces the previous one; before the first refresh in resume, the switch has no
        // listener from this class.
        switchView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The switch has already flipped on the tap. The event name, the log and setSpeedMode
                // all read the new checked state.
                trackClickWithSpm(
                    "a21hs.b67393872",
                    if (switchView.isChecked) "openVoiceMode" else "closeVoiceMode",
                    null,
                )
                Logger.info(
                    "SpeedModeItemView", "toggle speed mode: " + switchView.isChecked
                )
                ConfTypeUtils.setSpeedMode(
                    session,
                    switchView.isChecked,
                    "cause_speed_mode_manual"
                )
            }
        })
    }

    /**
     * Only the speed mode key causes a refresh; changes to other local values are ignored.
     */
    override fun onValueChange(key: String?, oldValue: String?, newValue: String?) {
        if (TextUtils.equals(key, "video_conf_speed_mode")) {
            refreshState(confSession)
        }
    }
}
