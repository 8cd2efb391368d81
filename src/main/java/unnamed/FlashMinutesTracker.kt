package unnamed

/**
 * Clicks of the minutes detail page, by name.
 */
object FlashMinutesTracker {
    object SpmPage {
        @JvmStatic
        fun track(name: String) {
            Analytics.track(name)
        }
    }
}
