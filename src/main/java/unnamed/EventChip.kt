package unnamed

import android.graphics.PointF
import android.graphics.RectF
import java.util.Calendar

/**
 * When an event of the week view takes place.
 */
sealed class EventPosition {
    abstract var start: Calendar
    abstract var end: Calendar

    /** An event between two times of one day. */
    class TimedEvent<T>(override var start: Calendar, override var end: Calendar, val data: T) : EventPosition()

    /** An event over whole days, drawn in the header. */
    class AllDayEvent<T>(override var start: Calendar, override var end: Calendar, val data: T) : EventPosition()
}

/**
 * One event as the week view draws it: where it lies on screen and the handles that resize it.
 */
class EventChip(val id: String, val title: String, val position: EventPosition, val color: Int) {
    val bounds: RectF = RectF()
    val startHandle: PointF = PointF()
    val endHandle: PointF = PointF()
}

/** The icon bounds drawn beside a day's number. */
class DayBounds(val date: Calendar, var bounds: RectF)

/**
 * The week view's events, and the one being drafted or dragged.
 */
class EventChipsCache2 {
    val chips: MutableList<EventChip> = ArrayList()
    var eventChip: EventChip? = null

    /** The events that start on any of the dates. */
    fun eventsFor(dates: List<Calendar>): List<EventChip> {
        val days = dates.map { it.dayIndex() }.toSet()
        return chips.filter { it.position.start.dayIndex() in days }
    }
}

object EventLayoutUtils {

    /** Places a timed chip in its day's column over its hours; the handles sit at its top and bottom middle. */
    @JvmStatic
    fun relayout(chip: EventChip, state: WeekViewState) {
        val position = chip.position as? EventPosition.TimedEvent<*> ?: return
        val column = state.dateRangeWithStartPixels.firstOrNull { isSameDay(it.first, position.start) }
        if (column == null) {
            chip.bounds.setEmpty()
            return
        }
        val endOfDay = !isSameDay(position.start, position.end)
        chip.bounds.set(
            column.second,
            state.timeToY(CalendarUtil.hourOf(position.start), CalendarUtil.minuteOf(position.start)),
            column.second + state.drawableDayWidth,
            if (endOfDay) state.timeToY(state.lastHour + 1, 0)
            else state.timeToY(CalendarUtil.hourOf(position.end), CalendarUtil.minuteOf(position.end))
        )
        chip.startHandle.set(chip.bounds.centerX(), chip.bounds.top)
        chip.endHandle.set(chip.bounds.centerX(), chip.bounds.bottom)
    }
}
