package unnamed

import android.widget.TextView
import com.alibaba.android.mozisdk.conf.ConfMember
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.moban.interfaces.IPauseContext
import com.alibaba.android.teleconf.moban.interfaces.IResumeContext
import com.alibaba.android.teleconf.moban.interfaces.ISuspendable
import com.alibaba.android.teleconf.widget.AbstractTeleConfView

/**
 * A control bar tab for one of self's devices: a tap turns the device off when it is open and on when
 * it is closed, and the tab follows self's device, as the meeting knows it (self's member), while the
 * page runs; a closed device shows its icon in red.
 */
abstract class SelfDeviceTabView(private val spmName: String) : AbstractTeleConfView(), ISuspendable, ConfMember.StateChangeListener {
    private var session: IConfSession? = null
    protected lateinit var iconTextView: TextView
    protected lateinit var descTextView: TextView

    /** Whether self's device is open. */
    protected abstract fun isOpen(session: IConfSession): Boolean

    /** Turns self's device off when [open], else on. */
    protected abstract fun toggle(session: IConfSession, open: Boolean)

    /** Sets the icon and label for the device's state. */
    protected abstract fun render(open: Boolean)

    override fun init(initContext: AbstractTeleConfView.InitContext) {
        super.init(initContext)
        session = initContext.confSession
        iconTextView = rootView.findViewById(R.id.tv_icon)
        descTextView = rootView.findViewById(R.id.tv_label)
        rootView.setOnClickListener {
            val session = session ?: return@setOnClickListener
            val props = ClickTracker.getConfTypeProps(session)
            val open = isOpen(session)
            props["open"] = if (open) "0" else "1"
            ClickTracker.trackClickWithSpm("a21hs.b61281006", spmName, props)
            toggle(session, open)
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

    private fun refresh() {
        val open = session?.let { isOpen(it) } == true
        iconTextView.setTextColor(rootView.context.resources.getColor(
                if (open) R.color.ui_common_white1_color else R.color.ui_common_red1_color))
        render(open)
    }
}
