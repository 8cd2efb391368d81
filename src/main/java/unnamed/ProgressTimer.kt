package unnamed

import android.os.Handler
import android.os.Message

/**
 * Counts the export's progress while the exporting tip shows: each message 100 adds a step (up to
 * 99) and asks for the next in two seconds, until cancel.
 */
class ProgressTimer {
    var handler: Handler? = null
    var progress = 0
        private set

    fun cancel() {
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    class TimerCallback(private val timer: ProgressTimer) : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            if (msg.what != 100) {
                return false
            }
            timer.progress = minOf(99, timer.progress + 10)
            timer.handler?.sendEmptyMessageDelayed(100, 2000)
            return true
        }
    }
}
