package unnamed

import java.util.Calendar

/**
 * An item of the calendar's views, known by its id.
 */
sealed class CalendarItem {
    abstract val id: String

    /** An event between two times, with the data it shows. */
    class TimedEvent<T>(override val id: String, val start: Calendar, val end: Calendar, val data: T) : CalendarItem()
}
