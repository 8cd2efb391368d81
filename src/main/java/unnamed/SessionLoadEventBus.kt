/*
 * Process-wide fan-out for session list loading events: listeners register once, and each dispatch
 * calls every registered listener in the order it was added.
 */
package unnamed

import com.alibaba.android.dingtalkim.session.load.notify.Event
import com.alibaba.android.dingtalkim.session.load.notify.SessionLoadListener
import java.util.concurrent.CopyOnWriteArrayList

object SessionLoadEventBus {
    /**
     * Copy-on-write lets a listener be added while a dispatch is iterating; that listener misses
     * the current event.
     */
    private val listeners: CopyOnWriteArrayList<SessionLoadListener?> = CopyOnWriteArrayList()


    @JvmStatic
    fun addListener(listener: SessionLoadListener?) {
        // Nothing checks for duplicates, so a listener added twice receives each event twice.
        listeners.add(listener)
    }

    @JvmStatic
    @JvmOverloads
    fun dispatch(event: Event, extra: Map<String, String>? = null) {
        listeners.forEach {
            it!!.onEvent(event, extra)
        }
    }
}
