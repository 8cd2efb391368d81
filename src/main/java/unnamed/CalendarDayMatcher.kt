package unnamed

import java.util.Calendar

object CalendarDayMatcher {

    /** Whether the two times fall on the same day. */
    @JvmStatic
    fun isSameDay(first: Calendar, second: Calendar): Boolean = first.dayIndex() == second.dayIndex()
}
