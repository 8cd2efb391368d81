package unnamed

import android.widget.TextView
import com.alibaba.android.mozisdk.conf.ConfMember
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.moban.interfaces.IPauseContext
import com.alibaba.android.teleconf.moban.interfaces.IResumeContext
import com.alibaba.android.teleconf.moban.interfaces.ISuspendable
import com.alibaba.android.teleconf.widget.AbstractTeleConfView

/**
 * 会中底部标签页-摄像头: the control bar's camera tab; a tap turns self's camera off when it is open
 * and on when it is closed (self's choice), and the tab follows self's camera, as the meeting knows
 * it (self's member), while the page runs.
 */
class CameraTabView : AbstractTeleConfView(), ISuspendable, ConfMember.StateChangeListener {
    private var session: IConfSession? = null
    private lateinit var iconTextView: TextView
    private lateinit var descTextView: TextView

    override fun init(initContext: AbstractTeleConfView.InitContext) {
        super.init(initContext)
        session = initContext.confSession
        iconTextView = rootView.findViewById(R.id.tv_icon)
        descTextView = rootView.findViewById(R.id.tv_label)
        iconTextView.text = StringResolver.resolve(R.string.icon_video)
        rootView.setOnClickListener {
            val session = session ?: return@setOnClickListener
            val props = ClickTracker.getConfTypeProps(session)
            val open = session.self?.isCameraOpen == true
            props["open"] = if (open) "0" else "1"
            ClickTracker.trackClickWithSpm("a21hs.b61281006", "camera", props)
            session.toggleCamera(!open, ConfMember.StateCause.Self)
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

    /** Open: "Stop video"; closed: the icon in red and "Start video". */
    private fun refresh() {
        val open = session?.self?.isCameraOpen == true
        iconTextView.setTextColor(rootView.context.resources.getColor(
                if (open) R.color.ui_common_white1_color else R.color.ui_common_red1_color))
        descTextView.text = StringResolver.resolve(if (open) R.string.dt_conf_tab_camera_close else R.string.dt_conf_tab_camera_open)
    }
}
