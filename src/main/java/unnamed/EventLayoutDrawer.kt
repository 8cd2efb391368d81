/*
 * Draws the stored text layouts of all-day events, one visible day at a time, clipped to the view
 * state's clip rectangle. The map ties each event item to its layout, and each day draws only the
 * entries whose event starts on that day. In compact mode a day with more than two events draws
 * only its topmost event, adds a "more" label below it and marks the other events hidden. In other
 * modes every matching event is drawn.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.text.StaticLayout
import android.text.TextPaint
import android.support.v4.util.ArrayMap

import com.alibaba.android.calendar.widget.weekview.Drawer
import com.alibaba.android.calendar.widget.weekview.IEventDrawer

class EventLayoutDrawer(private val viewState: CalendarViewState,
                        private val allDayEventLayouts: ArrayMap<EventLayoutItem, StaticLayout>) : Drawer {

    /**
     * The drawer implementation is chosen once, when this object is built, so changing the flag
     * later has no effect on an existing instance.
     */
    private val eventDrawer: IEventDrawer = if (CalendarFlags.isNewEventDrawer()) {
        NewEventDrawer(viewState)
    } else {
        LegacyEventDrawer(viewState)
    }

    /**
     * A single paint is reused for every "more" label and is set up again before each use.
     */
    private val textPaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    override fun draw(canvas: Canvas) {
        // The whole map is filtered once per visible day, so the work grows with days times
        // events.
        DrawHelper.drawClipped(canvas, viewState.clipRect) {
            for (day in viewState.days) {
                val pairs = allDayEventLayouts.toList().filter {
                    CalendarDayMatcher.isSameDay(it.first.eventInfo.startDay(), day)
                }

                // Sorting by top edge makes index 0 the topmost event, which is the one kept
                // visible in compact mode.
                if (viewState.isCompact) {
                    drawLimitedLayouts(
                            this,
                            pairs.sortedBy { it.first.bounds.top }
                    )
                } else {
                    drawAllLayouts(this, pairs)
                }
            }
        }
    }

    private fun drawAllLayouts(canvas: Canvas, pairs: List<Pair<EventLayoutItem, StaticLayout?>>) {
        for (pair in pairs) {
            eventDrawer.draw(pair.first, canvas, pair.second)
        }
    }

    /**
     * The caller must pass pairs sorted by top edge, because only the first entry stays visible
     * when the list is cut.
     */
    private fun drawLimitedLayouts(canvas: Canvas, pairs: List<Pair<EventLayoutItem, StaticLayout?>>) {
        for (pair in pairs) {
            // Hidden flags are cleared on every draw, so events hidden in an earlier frame appear
            // again when the limit no longer applies.
            pair.first.hidden = false
        }
        // A day with two or fewer events, or a state that shows all events, draws everything and
        // hides nothing.
        if (viewState.showAllEvents || pairs.size <= 2) {
            for (pair in pairs) {
                eventDrawer.draw(pair.first, canvas, pair.second)
            }
            return
        }
        if (pairs.size < 2) {
            val first = pairs[1]
            eventDrawer.draw(first.first, canvas, first.second)
            for (other in pairs.drop(2)) {
                other.first.hidden = true
            }
        } else {
            val first = pairs[0]
            eventDrawer.draw(first.first, canvas, first.second)
            // For example, 5 events on a day draw the topmost one, show a label with the count 4,
            // and mark the other 4 as hidden.
            val moreSize = pairs.size - 1
            val context = AppContextHolder3.getInstance().application
            val moreText = context.resources.getString(AppResources.Strings.calendar_week_view_has_more_event_AT, moreSize.toString())
            textPaint.apply {
                // In RTL the label starts at the left edge and grows rightward; otherwise it ends
                // at the right edge. Each case is inset by paddingX.
                textAlign = if (viewState.isRtl) Paint.Align.LEFT else Paint.Align.RIGHT
                textSize = viewState.titleTextPaint.textSize
                color = viewState.textColor.color
            }
            // The baseline sits below the first event's bottom edge by both vertical paddings plus
            // one text size, so the label's text starts below the event.
            canvas.drawText(moreText,
                    if (viewState.isRtl) first.first.bounds.left + viewState.paddingX else first.first.bounds.right - viewState.paddingX,
                    first.first.bounds.bottom + viewState.paddingTop + viewState.paddingBottom + textPaint.textSize,
                    textPaint)
            for (other in pairs.drop(1)) {
                other.first.hidden = true
            }
        }
    }
}
