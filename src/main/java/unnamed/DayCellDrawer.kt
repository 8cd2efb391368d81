/*
 * Draws the header cell of each day column, clipped to viewState.dayCellsRect: a holiday tag, the
 * weekday label, the day number with an optional circle and icon, the lunar label and an event
 * dot. Columns come from headerDataCenter, and every part is placed relative to the column center.
 * Vertical positions stack from weekdayLabelTop and lunarLabelTop. Weekday and lunar text come
 * from prebuilt StaticLayouts looked up by CalendarUtil.dayIndex. Icon bounds are recorded in
 * viewState.dayIconBounds.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.SparseArray
import com.alibaba.android.calendarui.widget.base.CalendarUICallback
import com.alibaba.android.calendarui.widget.base.HolidayModeEnum
import com.alibaba.android.calendarui.widget.weekview.Drawer
import java.util.Calendar
import kotlin.math.roundToInt

class DayCellDrawer(
    private val viewState: WeekViewState,
    private val headerDataCenter: HeaderDataCenter,
    private val weekdayLabelLayouts: SparseArray<StaticLayout>,
    private val lunarLabelLayouts: SparseArray<StaticLayout>,
    private val eventChipsCacheProvider: () -> EventChipsCache2?
) : Drawer {


    /**
     * Center of a column from its start pixel, e.g. a start of 100 with dayWidth 80 gives 140.
     */
    private fun columnCenterX(x: Float): Float = x + headerDataCenter.dayWidth / 2f

    /**
     * Padding, then the label height, then half a padding, e.g. 8 + 20 + 4 = 32.
     */
    private val weekdayLabelTop: Float
        get() = viewState.cellPadding + viewState.weekdayLabelHeight + viewState.cellPadding / 2f

    /**
     * The lunar label sits below the day-number circle's full diameter plus lunarTopGap.
     */
    private val lunarLabelTop: Float
        get() = weekdayLabelTop + viewState.circleRadius * 2f + viewState.lunarTopGap

    override fun draw(canvas: Canvas) {
        canvas.drawInBounds(viewState.dayCellsRect) {
            val allDays = headerDataCenter.headerValues.dateRangeWithStartPixels
            allDays.forEach { (date, x) ->
                val centerX = columnCenterX(x)
                drawHolidayLabel(this, date, centerX)
                drawWeekdayLabel(this, date, centerX)
                drawDayNumber(this, date, centerX)
                drawLunarLabel(this, date, centerX)
                drawEventDot(this, date, centerX)
            }
        }
    }

    private fun drawHolidayLabel(canvas: Canvas, date: Calendar, x: Float) {
        val holiday = CalendarUi.holidayMode().holidayOf(date)
        val text = when (holiday) {
            HolidayModeEnum.WORK -> viewState.holidayWorkText
            HolidayModeEnum.REST -> viewState.holidayRestText
            else -> ""
        }
        if (TextUtils.isEmpty(text)) return
        var paint = viewState.holidayRestPaint
        if (holiday == HolidayModeEnum.WORK) {
            paint = viewState.holidayWorkPaint
        }

        // The tag's right edge sits at the left end of the centered weekday text, e.g. x 140 and
        // text width 30 give 125. From there it extends holidayLabelWidth to the left; without
        // layout text it ends at the column center.
        val rect = RectF().apply {
            val dayIndex = CalendarUtil.dayIndex(date)
            val staticLayout = weekdayLabelLayouts.get(dayIndex)
            val weekdayLabelWidth = staticLayout.text?.toString()?.let {
                viewState.weekdayLabelPaint.getTextBounds(it).width() * 1f
            }
            right = if (weekdayLabelWidth != null) x - (weekdayLabelWidth / 2f) else x
            top = weekdayLabelTop
            left = right - viewState.holidayLabelWidth
            bottom = top + viewState.holidayLabelHeight
        }
        paint.fontMetrics.run {
            // With top negative and bottom positive, this offset centers the font box on the rect.
            // The text is then raised by a quarter of holidayLabelHeight.
            val offset = (bottom - top) / 2f - bottom
            val baseline = rect.centerY() + offset
            canvas.drawText(text, rect.centerX(), baseline - viewState.holidayLabelHeight / 4f, paint)
        }
    }

    private fun drawWeekdayLabel(canvas: Canvas, date: Calendar, x: Float) {
        val staticLayout = weekdayLabelLayouts.get(CalendarUtil.dayIndex(date))
        canvas.withTranslation(x, viewState.cellPadding) {
            canvas.draw(staticLayout)
        }
    }

    private fun drawDayNumber(canvas: Canvas, date: Calendar, x: Float) {
        val radius = viewState.circleRadius
        val y = weekdayLabelTop + radius + viewState.cellPadding / 4f
        val today = headerDataCenter.headerValues.currentDate
        // Today matches only on identical millis, so both calendars must carry the same time of
        // day.
        val hasMark = today.timeInMillis == date.timeInMillis
        val isWeekend = CalendarUtil.isWeekend(date)
        // With highlightToday set, today's circle beats the weekend circle. Otherwise a Saturday
        // that is today shows the weekend circle when that circle is enabled.
        val circlePaint: Paint? = when {
            viewState.highlightToday && hasMark && viewState.todayMarkerEnabled -> viewState.todayCirclePaint
            isWeekend && viewState.weekendCircleEnabled -> viewState.weekendCirclePaint
            hasMark && viewState.todayMarkerEnabled -> viewState.todayCirclePaint
            else -> null
        }

        if (circlePaint != null) {
            canvas.drawCircle(x, y, radius, circlePaint)
        }
        // Custom text replaces the numeral only on weekends, and only when it is enabled and not
        // blank.
        val dayString = when {
            isWeekend && viewState.customDayTextEnabled && viewState.customDayText.isNotBlank() -> viewState.customDayText
            else -> "" + date[Calendar.DAY_OF_MONTH]
        }
        // Same priority as the circle, but the weekend and today paints apply without the enable
        // flags.
        val dayNumberPaint: TextPaint = when {
            viewState.highlightToday && hasMark -> viewState.todayNumberPaint
            isWeekend -> viewState.weekendNumberPaint
            hasMark -> viewState.todayNumberPaint
            else -> viewState.dayNumberPaint
        }
        // The baseline is the circle center plus half the paint's textHeight minus its descent,
        // each rounded to whole pixels.
        canvas.drawText(
            dayString, x, y + ((dayNumberPaint.textHeight / 2f).roundToInt() - dayNumberPaint.descent().roundToInt()),
            dayNumberPaint
        )

        // Icon area next to the day number; its bounds are remembered per date and the icon is drawn once loaded.
        val iconLeft = x + viewState.dayIconOffsetX
        val iconRect = RectF().apply {
            left = iconLeft
            top = weekdayLabelTop
            right = left + viewState.dayIconWidth
            bottom = top + viewState.dayIconHeight
        }
        // Icons are keyed by the start of the day, not by the date's own time.
        val dayMillis = CalendarUtil.startOfDay(date).timeInMillis
        // Disabling icons drops every remembered bound, not only this day's.
        if (!CalendarUi.dateIcons().isEnabled()) {
            viewState.dayIconBounds.clear()
            return
        }
        if (CalendarUi.dateIcons().hasIcon(dayMillis)) {
            // Entries are matched by Calendar equality, so a redraw updates the existing bounds
            // instead of adding a duplicate.
            val dayBounds = viewState.dayIconBounds.firstOrNull { it.date == date }
            if (dayBounds != null) {
                dayBounds.bounds = iconRect
            } else {
                viewState.dayIconBounds.add(DayBounds(date, iconRect))
            }
            // On success the drawable is drawn into iconRect on this canvas; failures draw
            // nothing.
            CalendarUi.dateIcons().loadIcon(dayMillis, object : CalendarUICallback<Drawable?> {
                override fun onSuccess(result: Drawable?) {
                    DrawableUtil.draw(canvas, result, iconRect)
                }

                override fun onException(code: String, reason: String) {
                }
            })
        }
    }

    private fun drawLunarLabel(canvas: Canvas, date: Calendar, x: Float) {
        val dotDisplayEnabled = CalendarUi.dotDisplay().isEnabled()
        if (dotDisplayEnabled) {
            val lunarLayout = lunarLabelLayouts.get(CalendarUtil.dayIndex(date))
            canvas.withTranslation(x, lunarLabelTop) {
                canvas.draw(lunarLayout)
            }
        }
    }

    private fun drawEventDot(canvas: Canvas, date: Calendar, x: Float) {
        val events = eventChipsCacheProvider()?.eventsFor(listOf(date))
        if (events != null && events.isNotEmpty()) {
            val left = (x - viewState.dotDiameter / 2f).roundToInt()
            // With dot display on, the lunar label is drawn and the dot moves down by dotOffset,
            // e.g. 60 + 4 + 12 = 76 instead of 64.
            val top: Int = run {
                if (CalendarUi.dotDisplay().isEnabled()) {
                    (lunarLabelTop + viewState.dotTopGap + viewState.dotOffset).roundToInt()
                } else {
                    (lunarLabelTop + viewState.dotTopGap).roundToInt()
                }
            }
            val right = (left + viewState.dotDiameter).roundToInt()
            val bottom = (top + viewState.dotDiameter).roundToInt()
            // A new oval drawable takes only the color of eventDotPaint.
            ShapeDrawable(OvalShape()).run {
                paint.color = viewState.eventDotPaint.color
                setBounds(left, top, right, bottom)
                draw(canvas)
            }

        }
    }

}
