/*
 * Fills each visible day column with one background rectangle, clipped to
 * viewState.backgroundRect. The paint depends on the date: weekends first, then days before today,
 * then all later days. Special days get their own past or future paint.
 */
package unnamed

import android.graphics.Canvas
import com.alibaba.android.calendarui.widget.weekview.Drawer
import java.util.Calendar
import kotlin.math.max

/**
 * Draw background for each day.
 */
class BackgroundDrawer(
    private val viewState: WeekViewState
) : Drawer {

    override fun draw(canvas: Canvas) {
        canvas.drawInBounds(viewState.backgroundRect) {
            viewState.columnStarts.forEach { (day, columnStartPixels) ->
                drawBackground(day, columnStartPixels, canvas)
            }
        }
    }

    private fun drawBackground(date: Calendar, columnStartPixels: Float, canvas: Canvas) {
        // A column partly scrolled past the left edge starts at backgroundRect.left instead, e.g.
        // a column start of -30 with left 0 draws from 0.
        val contentLeftPixels = max(columnStartPixels, viewState.backgroundRect.left)
        val contentBottomPixels = viewState.backgroundBottom
        val weekendPaint = viewState.weekendBackgroundPaint

        val contentTopPixels = viewState.dayAreaOffset.y + viewState.backgroundRect.top
        val contentRightPixels = columnStartPixels + viewState.columnWidth
        // The weekend check comes first, so a past Saturday still uses weekendBackgroundPaint, and
        // special-day paints never apply on weekends.
        when {
            CalendarUtil.isWeekend(date) -> canvas.drawRect(contentLeftPixels, contentTopPixels, contentRightPixels, contentBottomPixels, weekendPaint)
            CalendarUtil.isBefore(date, CalendarUtil.today()) -> canvas.drawRect(
                contentLeftPixels, contentTopPixels, contentRightPixels, contentBottomPixels,
                if (CalendarUtil.isSpecialDay(date)) viewState.specialBeforeTodayPaint else viewState.beforeTodayPaint
            )
            else -> canvas.drawRect(
                contentLeftPixels, contentTopPixels, contentRightPixels, contentBottomPixels,
                if (CalendarUtil.isSpecialDay(date)) viewState.specialFuturePaint else viewState.futureBgPaint
            )
        }
    }


}
