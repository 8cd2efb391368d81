package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.text.TextPaint
import java.util.Calendar
import kotlin.math.floor

/**
 * What the week view's renderers draw from: its size and scroll, the days shown (a column each,
 * right of the time column), the hour rows, the header's label heights and the paints.
 */
class WeekViewState(context: Context) {
    private val density: Float = context.resources.displayMetrics.density

    var viewWidth: Float = 0f
    var viewHeight: Float = 0f
    var isRtl: Boolean = false
    var isLoaded: Boolean = false
    var numberOfVisibleDays: Int = 7
    var firstWeekDay: Int = Calendar.SUNDAY
    /** The first day shown at scroll 0. */
    var currentDate: Calendar = today()
    var minDate: Calendar? = null
    var maxDate: Calendar? = null
    val scrollOffset: PointF = PointF(0f, 0f)
    val dayAreaOffset: PointF get() = scrollOffset

    var firstHour: Int = 0
    var lastHour: Int = 23
    var hourHeight: Float = 48 * density
    var dayGap: Float = 2 * density
    var timeTextPadding: Float = 4 * density
    var labelTextHeight: Float = 0f
    var timeColumnWidth: Float = 48 * density
    var hourLineLength: Float = 6 * density
    var showHourLines: Boolean = true
    var showNowLine: Boolean = false
    var showWeekNumber: Boolean = false
    var touchRadius: Int = (12 * density).toInt()
    var timeFormatter: (Int, Int) -> String = { hour, minute -> String.format("%02d:%02d", hour, minute) }
    val boundsProvider: (Int, Int) -> String get() = timeFormatter

    var headerHeight: Float = 0f
        private set
    var headerPadding: Float = 4 * density
    var cellPadding: Float = 4 * density
    var weekdayLabelHeight: Float = 0f
    var lunarLabelHeight: Float = 0f
    var circleRadius: Float = 14 * density
    var lunarTopGap: Float = 2 * density
    var dotTopGap: Float = 2 * density
    var dotOffset: Float = 0f
    var dotDiameter: Float = 4 * density
    var holidayLabelWidth: Float = 12 * density
    var holidayLabelHeight: Float = 12 * density
    var holidayWorkText: String = context.getString(R.string.calendar_holiday_work)
    var holidayRestText: String = context.getString(R.string.calendar_holiday_rest)
    var dayIconOffsetX: Float = 10 * density
    var dayIconWidth: Float = 12 * density
    var dayIconHeight: Float = 12 * density
    val dayIconBounds: MutableList<DayBounds> = ArrayList()
    var highlightToday: Boolean = true
    var todayMarkerEnabled: Boolean = true
    var weekendCircleEnabled: Boolean = false
    var customDayTextEnabled: Boolean = false
    var customDayText: String = ""
    var verticalPadding: Float = 4 * density
    var weekNumberWidth: Float = 24 * density
    val weekNumberRect: RectF = RectF()
    var cornerRadius: Float = 3 * density

    val backgroundPaint = fill(Color.WHITE)
    val weekendBackgroundPaint = fill(0xFFF5F6F7.toInt())
    val beforeTodayPaint = fill(0xFFFAFAFA.toInt())
    val specialBeforeTodayPaint = fill(0xFFF2F4F8.toInt())
    val futureBgPaint = fill(Color.WHITE)
    val specialFuturePaint = fill(0xFFEEF4FF.toInt())
    val todayCirclePaint = fill(0xFF3296FA.toInt())
    val weekendCirclePaint = fill(0xFFE8E9EB.toInt())
    val eventDotPaint = fill(0xFF3296FA.toInt())
    val weekNumberBackgroundPaint = fill(0xFFE8E9EB.toInt())
    val hourLinePaint = fill(0xFFE1E2E4.toInt()).apply { strokeWidth = density }
    val nowLinePaint = fill(0xFFFF5219.toInt()).apply { strokeWidth = 2 * density }
    val holidayRestPaint = text(9f, 0xFF00B853.toInt())
    val holidayWorkPaint = text(9f, 0xFFFF5219.toInt())
    val weekdayTextPaint = text(12f, 0xFF7F8184.toInt())
    val weekdayLabelPaint: TextPaint get() = weekdayTextPaint
    val dayNumberPaint = text(16f, 0xFF171A1D.toInt())
    val todayNumberPaint = text(16f, Color.WHITE)
    val weekendNumberPaint = text(16f, 0xFF7F8184.toInt())
    val lunarTextPaint = text(10f, 0xFF7F8184.toInt())
    val todayLunarTextPaint = text(10f, 0xFF3296FA.toInt())
    val weekNumberTextPaint = text(11f, 0xFF7F8184.toInt())
    val eventChipStyle = text(11f, 0xFF3296FA.toInt()).apply { textAlign = Paint.Align.LEFT }
    val eventTextPaint = text(12f, Color.WHITE).apply { textAlign = Paint.Align.LEFT }

    private fun fill(color: Int) = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }

    private fun text(sp: Float, color: Int) = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        textSize = sp * density
        textAlign = Paint.Align.CENTER
    }

    val dayWidth: Float get() = (viewWidth - timeColumnWidth) / numberOfVisibleDays

    fun dayWidth(): Float = dayWidth

    val drawableDayWidth: Float get() = dayWidth - dayGap

    val columnWidth: Float get() = drawableDayWidth

    /** The days area: right of the time column, under the header. */
    val backgroundRect: RectF get() = RectF(timeColumnWidth, headerHeight, viewWidth, viewHeight)

    /** Where the hours end, or the view's bottom. */
    val backgroundBottom: Float
        get() = minOf(viewHeight, headerHeight + scrollOffset.y + (lastHour + 1 - firstHour) * hourHeight)

    val dayCellsRect: RectF get() = RectF(timeColumnWidth, 0f, viewWidth, headerHeight)

    fun contentRect(): RectF = RectF(0f, headerHeight, timeColumnWidth, viewHeight)

    fun contentBounds(): RectF = backgroundRect

    fun visibleRect(): RectF = backgroundRect

    /** Each day partly or wholly shown, with the x its column starts at; the scroll moves them. */
    val dateRangeWithStartPixels: List<Pair<Calendar, Float>>
        get() {
            val width = dayWidth
            if (width <= 0f) return emptyList()
            val days = floor(-scrollOffset.x / width).toInt()
            val startPixel = timeColumnWidth + scrollOffset.x + days * width
            return buildDateRange(currentDate.shiftDays(days), numberOfVisibleDays + 1)
                .mapIndexed { index, day -> day to startPixel + index * width }
        }

    val dateRange: List<Calendar> get() = dateRangeWithStartPixels.map { it.first }

    val columnStarts: List<Pair<Calendar, Float>> get() = dateRangeWithStartPixels

    val dayColumns: List<Pair<Calendar, Float>> get() = dateRangeWithStartPixels

    fun buildDateRange(start: Calendar, days: Int): List<Calendar> = (0 until days).map { start.shiftDays(it) }

    fun hourRange(): IntRange = firstHour..lastHour

    fun hourCount(): Int = lastHour + 1

    fun labelWidth(): Int = (timeColumnWidth - 2 * timeTextPadding).toInt()

    fun setLabelSize(width: Int, height: Int) {
        labelTextHeight = height.toFloat()
        timeColumnWidth = maxOf(timeColumnWidth, width + 2 * timeTextPadding)
    }

    fun isCompactHeader(): Boolean = numberOfVisibleDays > 3

    fun headerContentHeight(): Float =
        weekdayLabelHeight + cellPadding + circleRadius * 2 + lunarTopGap + lunarLabelHeight + dotTopGap + dotDiameter

    fun contentHeight(): Float = headerContentHeight()

    fun updateHeaderHeight(height: Float) {
        headerHeight = height
    }

    /** The y of a time of day in the days area. */
    fun timeToY(hour: Int, minute: Int): Float =
        headerHeight + scrollOffset.y + (hour - firstHour) * hourHeight + minute * hourHeight / 60f
}

/** The header's values as [HeaderDataCenter] keeps them by name. */
val Map<String, Any?>.dateRangeWithStartPixels: List<Pair<Calendar, Float>>
    get() = quicklyGet("dateRangeWithStartPixels")

val Map<String, Any?>.currentDate: Calendar
    get() = quicklyGet("currentDate")
