package unnamed

import android.graphics.Paint
import android.graphics.RectF
import android.text.TextPaint
import java.util.Calendar

/**
 * What the calendar's event layers draw from: the area they may draw in, the days shown, whether
 * the view is compact (a day shows few events and counts the rest) or shows all, the direction, the
 * paddings of an event's text and the paints of its title.
 */
class CalendarViewState {
    val clipRect: RectF = RectF()
    var days: List<Calendar> = emptyList()
    var isCompact: Boolean = false
    var showAllEvents: Boolean = false
    var isRtl: Boolean = false
    var paddingX: Float = 0f
    var paddingTop: Float = 0f
    var paddingBottom: Float = 0f
    val titleTextPaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    /** The colour of the text drawn beside the events. */
    val textColor: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
}
