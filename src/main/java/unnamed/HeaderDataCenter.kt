/*
 * Computes the header layout for a seven-column week view and publishes it into headerValues,
 * which the dayWidth, dateRange and numberOfVisibleDays getters read back. update() either derives
 * days and pixel positions from scrollOffset when paging, or aligns to the week of the current
 * date. Before load, or with an empty view-state range, it falls back to the view state's own
 * values. pauseUpdates() marks an update as pending so that update() also builds week-range
 * labels. scheduleUpdate() and flushUpdate() later clear that flag through refreshTask and invoke
 * onInvalidation.
 */
package unnamed

import android.graphics.PointF
import com.alibaba.android.calendarui.widget.weekview.Updater
import unnamed.DaysDuration.Companion.ofDays
import java.util.Calendar

class HeaderDataCenter constructor(
    private val viewState: WeekViewState,
    private val onInvalidation: () -> Unit,
) : Updater {

    @JvmField
    var pagingEnabled: Boolean = false

    /**
     * While true, update() fills labelPositions with three week-range labels; only refreshTask
     * resets it.
     */
    internal var updatePending: Boolean = false

    @JvmField
    val scrollOffset: PointF = PointF(0F, 0F)

    @JvmField
    var headerValues: MutableMap<String, Any?> = HashMap()

    /**
     * Pairs of pixel offset and week-range text; cleared on each loaded update() and refilled only
     * while updatePending is set.
     */
    internal var labelPositions: MutableList<Pair<Float, String>> = ArrayList()

    /**
     * One shared instance, so removeCallbacks in the scheduling methods can cancel whatever copy
     * of it is queued.
     */
    private val refreshTask: Runnable = object : Runnable {
        override fun run() {
            updatePending = false
            onInvalidation()
        }
    }

    override fun update() {
        if (viewState.isLoaded && viewState.dateRange.isNotEmpty()) {
            val dayWidth: Float = viewState.viewWidth * 1F / 7
            val drawableDayWidth: Float = dayWidth - viewState.dayGap
            labelPositions.clear()
            val startPixel: Float
            val rangeDays: Int
            val start: Calendar
            if (pagingEnabled) {
                val scrollX: Float = scrollOffset.x
                // Whole days scrolled, with a partial day counting toward the next one: dayWidth
                // 100 and scrollX -250 give ceil(-2.5) = -2, so dayOffset is 2 and startPixel is
                // -250 + 200 = -50.
                val dayOffset: Int = Math.ceil((scrollX / dayWidth).toDouble()).toFloat().toInt() * -1
                startPixel = scrollX + dayOffset * dayWidth
                // A partly scrolled day leaves eight columns at least partly visible, while an
                // exact multiple of dayWidth shows seven.
                rangeDays = if (scrollX % dayWidth == 0f) 7 else 8
                start = if (viewState.isRtl) {
                    today().addDays(ofDays(dayOffset))
                } else {
                    today().addDays(ofDays(6 - dayOffset))
                }
            } else {
                start = shiftToWeekDay(viewState.currentDate, viewState.firstWeekDay)
                startPixel = 0F
                rangeDays = 7
            }
            // Week labels are computed only while an update is pending after pauseUpdates().
            if (updatePending) {
                // Week range labels for the previous, current and next week
                val alignedStart: Calendar = start.copyCalendar().apply {
                    // Moves start back or forward to firstWeekDay, so the three labels each cover
                    // a full aligned week.
                    add(Calendar.DAY_OF_MONTH, viewState.firstWeekDay - weekDayIndex(start))
                }
                val alignedPrev: Calendar = alignedStart.copyCalendar().apply {
                    add(Calendar.DAY_OF_MONTH, -7)
                }
                val alignedNext: Calendar = alignedStart.copyCalendar().apply {
                    add(Calendar.DAY_OF_MONTH, 7)
                }
                labelPositions.add(alignedPrev.getPixelOffset(dayWidth, scrollOffset.x) to alignedPrev.formatWeekRange())
                labelPositions.add(alignedStart.getPixelOffset(dayWidth, scrollOffset.x) to alignedStart.formatWeekRange())
                labelPositions.add(alignedNext.getPixelOffset(dayWidth, scrollOffset.x) to alignedNext.formatWeekRange())
            }
            val dateRange: List<Calendar> = viewState.buildDateRange(start, rangeDays).filterDates(viewState)
            val currentDate: Calendar = viewState.currentDate.copyCalendar()
            val startPixels: List<Float> = if (pagingEnabled) {
                dateRange.indices.map { index: Int ->
                    startPixel + index * dayWidth
                }
            } else {
                // Without paging, columns start at 0 and are spaced across the content bounds
                // rather than the full view width.
                val customDayWidth: Float = viewState.contentBounds().right / 7F
                dateRange.indices.map { index: Int ->
                    startPixel + index * customDayWidth
                }
            }
            val dateRangeWithStartPixels: List<Pair<Calendar, Float>> = dateRange.zip(startPixels)
            headerValues.put("dayWidth", dayWidth)
            headerValues.put("drawableDayWidth", drawableDayWidth)
            headerValues.put("dateRange", dateRange)
            headerValues.put("currentDate", currentDate)
            headerValues.put("dateRangeWithStartPixels", dateRangeWithStartPixels)
            // Fixed at seven here, unlike the fallback branch, which uses the view state's count.
            headerValues.put("numberOfVisibleDays", 7)
        } else {
            // Before load or with an empty view-state range, the values are copied straight from
            // viewState.
            headerValues.put("dayWidth", viewState.dayWidth)
            headerValues.put("drawableDayWidth", viewState.drawableDayWidth)
            headerValues.put("dateRange", viewState.dateRange)
            headerValues.put("currentDate", (viewState.dateRange.firstOrNull() ?: viewState.currentDate).copyCalendar())
            headerValues.put("dateRangeWithStartPixels", viewState.dateRangeWithStartPixels)
            headerValues.put("numberOfVisibleDays", viewState.numberOfVisibleDays)
        }
    }

    /**
     * These getters read what update() stored, so update() must run before they are used.
     */
    val dayWidth: Float
        get() = headerValues.quicklyGet<Number>("dayWidth").toFloat()

    val dateRange: List<Calendar>
        get() = headerValues.quicklyGet<List<Calendar>>("dateRange")

    val numberOfVisibleDays: Int
        get() = headerValues.quicklyGet<Number>("numberOfVisibleDays").toInt()

    /**
     * Earliest scroll position is minDate pushed forward by one less than the visible day count,
     * so with seven days it is the pixel of minDate plus six days. It is unbounded when minDate is
     * null.
     */
    val minPixel: Float
        get() {
            return viewState.minDate?.let {
                toPixel(it.shiftDays(ofDays(numberOfVisibleDays - 1)))
            } ?: Float.NEGATIVE_INFINITY
        }

    val maxPixel: Float
        get() {
            return viewState.maxDate?.let {
                toPixel(it)
            } ?: Float.POSITIVE_INFINITY
        }

    /**
     * Cancels any queued refresh and sets the pending flag, so later update() calls build week
     * labels until refreshTask runs.
     */
    fun pauseUpdates() {
        updatePending = true
        CalendarContext.prepareHandler()
        MainHandler.handler.removeCallbacks(refreshTask)
    }

    /**
     * Restarts the 500 ms delay, so repeated calls collapse into one refresh after the last call.
     */
    fun scheduleUpdate() {
        CalendarContext.prepareHandler()
        MainHandler.handler.removeCallbacks(refreshTask)
        CalendarContext.prepareHandler()
        MainHandler.handler.postDelayed(refreshTask, 500L)
    }

    /**
     * Cancels the queued refresh and runs it synchronously on the calling thread.
     */
    fun flushUpdate() {
        CalendarContext.prepareHandler()
        MainHandler.handler.removeCallbacks(refreshTask)
        refreshTask.run()
    }

    /**
     * Example: dayIndex 3 with dayWidth 100 gives 300, or -300 in RTL.
     */
    fun toPixel(date: Calendar): Float {
        return if (viewState.isRtl) {
            date.dayIndex() * dayWidth * -1F
        } else {
            date.dayIndex() * dayWidth
        }
    }

    companion object {
        @JvmStatic
        fun shiftToWeekDay(date: Calendar, weekDay: Int): Calendar {
            val shift = weekDay - weekDayIndex(date)
            return date.copyCalendar().apply {
                add(Calendar.DAY_OF_YEAR, shift)
            }
        }

        @JvmStatic
        fun getDayOffset(relativePosition: Int, weekDay: Int): Int {
            val base = today().copyCalendar().apply {
                add(Calendar.DAY_OF_YEAR, relativePosition)
            }
            val adjusted = weekDay - weekDayIndex(base)
            base.add(Calendar.DAY_OF_YEAR, adjusted)
            return base.dayIndex()
        }

        /**
         * Example: dayIndex 2, dayWidth 100 and scrollOffset -250 give -200 + 250 = 50.
         */
        private fun Calendar.getPixelOffset(dayWidth: Float, scrollOffset: Float): Float {
            return -dayIndex() * dayWidth - scrollOffset
        }

        /**
         * Formats this day through six days later, a seven-day range, and prepares the locale
         * before formatting.
         */
        private fun Calendar.formatWeekRange(): String {
            val end = copyCalendar().apply {
                add(Calendar.DAY_OF_MONTH, 6)
            }
            CalendarContext.prepareLocale()
            return AllDayHeaderBase.formatRange(this, end)
        }
    }
}
