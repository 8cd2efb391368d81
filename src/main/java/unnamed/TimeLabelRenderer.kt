/*
 * Draws the week view's time column: a background, one label per hour, extra labels at minute
 * offsets, optional hour lines and a vertical line. updateLayouts builds the hour labels at
 * creation, on size change and on a formatter change, and reports the largest label size to
 * viewState. render first calls chipsCache.update(), then reads chipLayouts, the list it shares
 * with that updater, as pairs of minutes and layout.
 */
package unnamed

import android.graphics.Canvas
import android.text.StaticLayout
import android.util.SparseArray
import com.alibaba.android.calendarui.widget.weekview.Renderer
import com.alibaba.android.calendarui.widget.weekview.TimeFormatterDependent

class TimeLabelRenderer(
    private val viewState: WeekViewState,
    eventChipsCacheProvider: () -> EventChipsCache2
) : Renderer, TimeFormatterDependent {

    /**
     * Keyed by hour. render looks up every hour of hourRange here, so updateLayouts must have
     * filled each one.
     */
    private val labelLayouts = SparseArray<StaticLayout>()
    private val chipLayouts = ArrayList<Pair<Int, StaticLayout>>()
    private val chipsCache = EventLayoutUpdater(viewState, chipLayouts, eventChipsCacheProvider)

    init {
        updateLayouts()
    }

    override fun onSizeChanged(width: Int, height: Int) = updateLayouts()

    override fun onTimeFormatterChanged(formatter: (hour: Int, minute: Int) -> String) =
        updateLayouts()

    override fun render(canvas: Canvas) {
        chipsCache.update()
        val visibleHeight = viewState.viewHeight
        val rect = viewState.contentRect()
        canvas.drawRect(rect, viewState.backgroundPaint)
        val leftX = if (viewState.isRtl)
            rect.right - viewState.timeTextPadding
        else rect.left + viewState.timeTextPadding
        // Four floats per line, the x and y of both ends, written at (hour - 1) * 4. Hour 0 gets
        // no line, and unwritten slots stay zero.
        val linePts = FloatArray(viewState.hourCount() * 4)
        for (hour in viewState.hourRange()) {
            val relTop = viewState.hourHeight * (hour - viewState.firstHour)
            val top = viewState.contentRect().top + viewState.scrollOffset.y + relTop
            // Rows below the view height are skipped, while rows above the top are still drawn.
            if (top <= visibleHeight) {
                var y = top - viewState.labelTextHeight / 2.0f
                // With hour lines the label moves from centred on the line to just below it.
                // Example: text height 20, stroke 2 and padding 8 give y = top - 10 + 10 + 2 + 8,
                // which is top + 10.
                if (viewState.showHourLines) y += viewState.labelTextHeight / 2.0f + viewState.hourLinePaint.strokeWidth + viewState.timeTextPadding
                withTranslation(
                    canvas,
                    leftX,
                    y
                ) { labelLayouts[hour].draw(this) }
                if (viewState.showHourLines && hour > 0) {
                    val idx = (hour - 1) * 4
                    linePts[idx] = leftX
                    linePts[idx + 1] = top
                    linePts[idx + 2] = leftX + viewState.hourLineLength
                    linePts[idx + 3] = top
                }
            }
        }

        // Minutes convert at hourHeight / 60 pixels each, counted from the content top. Example:
        // hourHeight 120 and 90 minutes give 180 px.
        chipLayouts.forEach { (mins, layout) ->
            val relTop = viewState.hourHeight / 60.0f * mins
            val top = viewState.contentRect().top + viewState.scrollOffset.y + relTop
            if (top <= visibleHeight) {
                var y = top - viewState.labelTextHeight / 2.0f
                if (viewState.showHourLines) {
                    y += viewState.labelTextHeight / 2.0f + viewState.hourLinePaint.strokeWidth + viewState.timeTextPadding
                }
                withTranslation(canvas, leftX, y) { layout.draw(this) }
            }
        }

        if (viewState.showNowLine) {
            // In right-to-left layout x is hourLineLength less half the stroke; otherwise it is
            // hourLineLength in from the view's right edge. The line runs from the content top to
            // the view height.
            val right: Float =
                if (viewState.isRtl) viewState.hourLineLength.toFloat() - viewState.nowLinePaint.strokeWidth / 2.0f else viewState.viewWidth.toFloat() - viewState.hourLineLength
            canvas.drawLine(
                right,
                viewState.contentRect().top,
                right,
                visibleHeight,
                viewState.nowLinePaint
            )
        }
        // Hour lines are drawn last, over the labels and the vertical line.
        if (viewState.showHourLines) {
            canvas.drawLines(linePts, viewState.hourLinePaint)
        }
    }

    private fun updateLayouts() {
        labelLayouts.clear()
        // hourRange must not be empty, since maxOf throws on an empty list.
        val layouts = viewState.hourRange().map { hour ->
            LayoutFactory.create(
                viewState.timeFormatter(
                    hour,
                    0
                ), viewState.labelWidth()
            ).also {
                labelLayouts.put(hour, it)
            }
        }
        val width = layouts.maxOf { it.widthOf() }
        val height = layouts.maxOf { it.height }
        viewState.setLabelSize(width, height)
    }

}
