package unnamed

import android.content.Context
import android.widget.TextView
import com.alibaba.dingtalk.flashminutes.offline.floatwindow.basewindow.AbstractFloatWindow
import com.alibaba.dingtalk.flashminutes.offline.floatwindow.manager.FloatWindowType

/**
 * Makes the float window of each kind; the recording's window shows the time recorded so far.
 */
object FloatWindowFactory {

    @JvmStatic
    fun create(context: Context, type: FloatWindowType?): AbstractFloatWindow {
        return RecordFloatWindow(context)
    }

    class RecordFloatWindow(context: Context) : AbstractFloatWindow(context) {
        override fun initLayout() {
            removeAllViews()
            val seconds = ServiceLocator2.getOrCreateRecordServerService().recordTime / 1000
            addView(TextView(context).apply {
                text = String.format("%02d:%02d", seconds / 60, seconds % 60)
            })
        }
    }
}
