package unnamed

import android.view.View
import android.widget.TextView
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.moban.interfaces.IStoppable
import com.alibaba.android.teleconf.widget.AbstractTeleConfView

/** The meeting's title and how long it has run, counted each second while started. */
class ConfTitleView : AbstractTeleConfView(), IStoppable {
    private var session: IConfSession? = null
    private lateinit var titleView: TextView
    private lateinit var durationView: TextView
    private val ticker = object : Runnable {
        override fun run() {
            durationView.text = ConfTypeUtils.formatDuration(session)
            rootView.postDelayed(this, 1000L)
        }
    }

    override fun init(initContext: InitContext) {
        super.init(initContext)
        session = initContext.confSession
        titleView = rootView.findViewById(R.id.tv_conf_title)
        durationView = rootView.findViewById(R.id.tv_conf_duration)
    }

    override fun getLayoutId(): Int = R.layout.teleconf_conf_title_view

    fun showConfTitle() {
        titleView.text = session?.confInfo?.title
        rootView.visibility = View.VISIBLE
    }

    override fun start(startContext: Any?) {
        rootView.removeCallbacks(ticker)
        ticker.run()
    }

    override fun stop(stopContext: Any?) {
        rootView.removeCallbacks(ticker)
    }
}
