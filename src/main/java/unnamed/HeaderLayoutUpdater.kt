/*
 * Builds and caches per-day weekday and lunar label layouts for the header's date range, then
 * sizes the header from the tallest labels. update() fills the two SparseArrays, keyed by
 * dayKey(), only for days not yet cached. It then gathers the layouts for the current range and
 * passes them to updateHeights(). updateHeights() stores the label heights in WeekViewState and
 * either sets the header height at once or animates toward it, calling onHeaderHeightChanged on
 * each animated step.
 */
package unnamed

import android.text.StaticLayout
import android.util.SparseArray

import com.alibaba.android.calendarui.widget.weekview.Updater

import java.util.Calendar

class HeaderLayoutUpdater(
    private val viewState: WeekViewState,
    private val headerDataCenter: HeaderDataCenter,
    private val weekdayLabelLayouts: SparseArray<StaticLayout>,
    private val lunarLabelLayouts: SparseArray<StaticLayout>,
    private val textFitter: TextFitter,
    private val onHeaderHeightChanged: () -> Unit
) : Updater {
    private val animator: HeightAnimator = HeightAnimator()

    override fun update() {
        val dateRange = headerDataCenter.dateRange
        // Only days without a cached layout get new ones
        dateRange.filter { date: Calendar -> weekdayLabelLayouts.indexOfKey(date.dayKey()) < 0 }
            .forEach { date: Calendar ->
                val key = date.dayKey()
                val text = if (viewState.isCompactHeader()) {
                    val targetDate = date.timeInMillis
                    DateUtil.getWeekday(CalendarContext.instance.application, targetDate)
                } else {
                    val targetDate = date.timeInMillis
                    DateUtil.getWeekday(CalendarContext.instance.application, targetDate)
                }

                // Layouts are fitted to dayWidth truncated to Int, so each label fits one day
                // column.
                weekdayLabelLayouts.put(
                    key, textFitter.fit(text, viewState.weekdayTextPaint, headerDataCenter.dayWidth.toInt())
                )

                val lunarText = CalendarContext.calendarContext.getLunarText(date)
                // The cache key ignores the paint, so a cached lunar layout keeps whichever paint
                // was chosen when it was built.
                val lunarPaint =
                    if (date.isToday()) viewState.todayLunarTextPaint else viewState.lunarTextPaint

                lunarLabelLayouts.put(
                    key, textFitter.fit(
                        lunarText, lunarPaint, headerDataCenter.dayWidth.toInt()
                    )
                )
            }

        // Every day in the range has an entry here, because the loop above filled any missing key.
        val weekdayLabels = dateRange.map { weekdayLabelLayouts[it.dayKey()] }
        val lunarDateLabels = dateRange.map { lunarLabelLayouts[it.dayKey()] }

        updateHeights(weekdayLabels, lunarDateLabels)
    }

    private fun updateHeights(
        weekdayLabels: List<StaticLayout>, lunarDateLabels: List<StaticLayout>
    ) {
        // The tallest label sets the row height; an empty range gives 0.
        val weekdayHeight = weekdayLabels.map { it.height.toFloat() }.maxOrNull() ?: 0f
        // Without lunar support the lunar row counts as zero height, although its layouts are
        // still built.
        val lunarDateHeight: Float =
            if (CalendarContext.calendarContext.supportLunar()) lunarDateLabels
                .map { it.height.toFloat() }.maxOrNull() ?: 0f else 0f

        viewState.weekdayLabelHeight = weekdayHeight
        viewState.lunarLabelHeight = lunarDateHeight

        val currentHeaderHeight = viewState.headerHeight
        // Padding sits above and below the content; for example, padding 8 and content 40 give 56.
        val newHeaderHeight =
            viewState.headerPadding + viewState.headerContentHeight() + viewState.headerPadding

        // A zero current height, as before the first layout, or an unchanged height is set
        // directly. Any other change is animated, and while an animation runs no new one is
        // started.
        if (currentHeaderHeight == 0f || currentHeaderHeight == newHeaderHeight) {
            viewState.updateHeaderHeight(newHeaderHeight)
        } else if (!animator.isRunning()) {
            animator.animate(currentHeaderHeight,
                newHeaderHeight,
                callback = { value ->
                    viewState.updateHeaderHeight(value)
                    onHeaderHeightChanged()
                })
        }
    }
}
