package unnamed

import android.widget.TextView
import com.alibaba.android.mozisdk.conf.ConfMember
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.moban.interfaces.IPauseContext
import com.alibaba.android.teleconf.moban.interfaces.IResumeContext
import com.alibaba.android.teleconf.moban.interfaces.ISuspendable
import com.alibaba.android.teleconf.widget.AbstractTeleConfView

/**
 * 会中底部标签页-麦克风: the control bar's microphone tab; a tap turns self's microphone off when it
 * is open and on when it is closed, and the tab follows self's microphone while the page runs.
 */
class MicTabView : AbstractTeleConfView(), ISuspendable, ConfMember.StateChangeListener {
    private var session: IConfSession? = null
    private lateinit var iconTextView: TextView
    private lateinit var descTextView: TextView

    override fun init(initContext: AbstractTeleConfView.InitContext) {
        super.init(initContext)
        session = initContext.confSession
        iconTextView = rootView.findViewById(R.id.tv_icon)
        descTextView = rootView.findViewById(R.id.tv_label)
        rootView.setOnClickListener {
            val session = session ?: return@setOnClickListener
            val props = ClickTracker.getConfTypeProps(session)
            props["open"] = if (session.isMicOpen) "0" else "1"
            ClickTracker.trackClickWithSpm("a21hs.b61281006", "mic", props)
            ConfMuteHelper.toggleMute(session)
            refresh()
        }
        refresh()
    }

    override fun getLayoutId(): Int {
        return R.layout.teleconf_layout_mozi_video_conf_bottom_control_tab_v2
    }

    override fun resume(resumeContext: IResumeContext?) {
        session?.self?.addStateChangeListener(this)
        refresh()
    }

    override fun pause(pauseContext: IPauseContext?) {
        session?.self?.removeStateChangeListener(this)
    }

    override fun onStateChange(event: ConfMember.StateChangeEvent?) {
        rootView.post { refresh() }
    }

    /** Open: the mic icon and "Mute"; closed: the muted icon, in red, and "Unmute". */
    private fun refresh() {
        val open = session?.isMicOpen == true
        iconTextView.text = StringResolver.resolve(if (open) R.string.icon_mic_on else R.string.icon_mic_off)
        iconTextView.setTextColor(rootView.context.resources.getColor(
                if (open) R.color.ui_common_white1_color else R.color.ui_common_red1_color))
        descTextView.text = StringResolver.resolve(if (open) R.string.conf_txt_mute_her else R.string.dt_conf_cancel_mute)
    }
}
