package unnamed

import java.util.Calendar

/**
 * Taps on the week view: on an event (the one being drafted or dragged first) it is opened,
 * elsewhere in the days area the time there is handed on (to create an event).
 */
class TouchHandler(
    private val viewState: WeekViewState,
    private val eventChipsCacheProvider: () -> EventChipsCache2?
) {
    interface EventChangeListener {
        fun onEventResized()

        fun onEventMoved()
    }

    var eventChangeListener: EventChangeListener? = null
    var onEventClick: ((EventChip) -> Unit)? = null
    var onEventLongPress: ((EventChip) -> Unit)? = null
    var onEmptyViewClick: ((Calendar) -> Unit)? = null
    var onEmptyViewLongPress: ((Calendar) -> Unit)? = null

    fun handleTap(x: Float, y: Float) {
        val chip = findChip(x, y)
        if (chip != null) onEventClick?.invoke(chip) else timeAt(x, y)?.let { onEmptyViewClick?.invoke(it) }
    }

    fun handleLongPress(x: Float, y: Float) {
        val chip = findChip(x, y)
        if (chip != null) onEventLongPress?.invoke(chip) else timeAt(x, y)?.let { onEmptyViewLongPress?.invoke(it) }
    }

    fun onEventTimeChanged() {
        eventChangeListener?.onEventMoved()
    }

    /** The chip under the point: the one being drafted or dragged first, then the events shown. */
    private fun findChip(x: Float, y: Float): EventChip? = eventChipsCacheProvider()?.let { cache ->
        cache.eventChip?.takeIf { it.bounds.contains(x, y) }
            ?: cache.eventsFor(viewState.dateRange).lastOrNull { it.bounds.contains(x, y) }
    }

    /** The day and hour (at quarter hours) under the point, or null outside the days area. */
    private fun timeAt(x: Float, y: Float): Calendar? {
        if (!viewState.backgroundRect.contains(x, y)) return null
        val column = viewState.dayColumns.lastOrNull { x >= it.second } ?: return null
        val minutes = ((y - viewState.timeToY(viewState.firstHour, 0)) / viewState.hourHeight * 60).toInt() / 15 * 15
        return CalendarUtil.startOfDay(column.first).apply {
            set(Calendar.HOUR_OF_DAY, viewState.firstHour)
            add(Calendar.MINUTE, minutes)
        }
    }
}
