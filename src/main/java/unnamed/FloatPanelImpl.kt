package unnamed

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.alibaba.android.teleconf.moban.interfaces.IPauseContext
import com.alibaba.android.teleconf.moban.interfaces.IResumeContext
import com.alibaba.android.teleconf.moban.interfaces.IUpdateParam

/** The strip over the large node: the name of the member it shows (the uid while no name is known). */
class FloatPanelImpl : FloatPanel {
    private var nameView: TextView? = null
    private var param: CameraReverseUpdateParam? = null

    fun init(context: Context?) {
        nameView = TextView(context).apply { setTextColor(Color.WHITE) }
    }

    override fun getView(): View? = nameView

    override fun update(updateParam: IUpdateParam?) {
        param = updateParam as? CameraReverseUpdateParam ?: return
        refresh()
    }

    override fun resume(resumeContext: IResumeContext?) {
        refresh()
    }

    override fun pause(pauseContext: IPauseContext?) {
    }

    private fun refresh() {
        nameView?.text = param?.node?.name ?: param?.member?.uid
    }
}
