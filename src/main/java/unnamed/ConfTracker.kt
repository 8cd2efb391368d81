package unnamed

/**
 * Sends the meeting part's tracking events to the program's tracker.
 */
class ConfTracker {
    fun track(event: ClassicUtEvent) {
        TrackerManager.getInstance().ctrlClicked(event.name, event.properties)
    }

    companion object {
        @JvmField
        val instance = ConfTracker()

        @JvmStatic
        fun getInstance(): ConfTracker = instance

        @JvmStatic
        fun get(): ConfTracker = instance
    }
}
