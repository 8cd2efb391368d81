package unnamed

import android.graphics.RectF
import java.util.Calendar

/**
 * One event as the calendar's event layers lay it out: the event, where it lies, and whether a
 * compact day has folded it into its "more" count.
 */
class EventLayoutItem(val eventInfo: EventChip) {
    val bounds: RectF = RectF()
    var hidden: Boolean = false
}

/** The day the event starts on. */
fun EventChip.startDay(): Calendar = position.start
