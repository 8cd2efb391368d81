package unnamed

import com.alibaba.android.mozisdk.conf.IConfSession

/**
 * Sends the meeting part's tracking events to the program's tracker.
 */
class ConfTracker {
    private var confMode: String? = null

    fun track(event: ClassicUtEvent) {
        confMode?.let { event.properties["confMode"] = it }
        TrackerManager.getInstance().ctrlClicked(event.name, event.properties)
    }

    fun track(builder: TrackEventBuilder) = track(builder.build())

    /** An event by name, with its argument ("" for none). */
    fun report(name: String, arg: String) {
        val event = ClassicUtEvent.createEvent(name)
        if (arg.isNotEmpty()) {
            event.properties["arg"] = arg
        }
        track(event)
    }

    /** The kind of conference the next events are of, until cleared. */
    fun setConfMode(mode: String?, session: IConfSession?) {
        confMode = mode
    }

    fun clear() {
        confMode = null
    }

    companion object {
        @JvmField
        val instance = ConfTracker()

        @JvmStatic
        fun getInstance(): ConfTracker = instance

        @JvmStatic
        fun get(): ConfTracker = instance

        /** An event that carries only its name. */
        @JvmStatic
        fun track(name: String) = instance.track(ClassicUtEvent.createEvent(name))
    }
}
