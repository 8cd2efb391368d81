/*
 * Draws the header's background and, when enabled, a week-of-year badge centred in a side strip.
 * The number comes from the first day in HeaderDataCenter's date range, so that object's update()
 * must have run before draw. The strip sits at the right edge, or at the left edge in RTL. Its
 * bounds are written into viewState.weekNumberRect on every draw.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextPaint
import com.alibaba.android.calendarui.widget.weekview.Drawer
import java.util.Calendar
import kotlin.math.roundToInt

internal class WeekNumberDrawer(
    context: Context,
    private val viewState: WeekViewState,
    private val headerDataCenter: HeaderDataCenter
) : Drawer {

    override fun draw(canvas: Canvas) {
        val viewWidth: Float = viewState.viewWidth
        val backgroundPaint: Paint = viewState.backgroundPaint
        canvas.drawRect(0F, 0F, viewWidth, viewState.viewHeight, backgroundPaint)
        if (viewState.showWeekNumber) {
            val firstDate: Calendar = headerDataCenter.dateRange.first()
            val label: String = firstDate.get(Calendar.WEEK_OF_YEAR).toString()
            val canvasRegion: RectF = viewState.weekNumberRect
            canvasRegion.left = if (viewState.isRtl) {
                0F
            } else {
                viewState.viewWidth - viewState.weekNumberWidth
            }
            canvasRegion.top = 0F
            canvasRegion.right = if (viewState.isRtl) {
                viewState.weekNumberWidth
            } else {
                viewState.viewWidth
            }
            // The strip's height spans the content plus vertical padding above and below.
            canvasRegion.bottom = viewState.verticalPadding + viewState.contentHeight() + viewState.verticalPadding
            val textPaint: TextPaint = viewState.weekNumberTextPaint
            val textHeight: Float = textPaint.getTextHeight().toFloat()
            // Baseline offset from the centre: with ascent -30 and descent 8, the height is 38 and
            // the offset is 19 - 8 = 11, which puts the glyphs' vertical middle on centerY.
            val textY: Int = (textHeight / 2F).roundToInt() - textPaint.descent().roundToInt()
            // The badge is 2.5 times the label's measured width and 1.5 times the line height,
            // centred in the strip.
            val rectWidth: Float = textPaint.getTextBounds(label).width() * 2.5F
            val rectHeight: Float = textHeight * 1.5F
            val backgroundRect = RectF(
                canvasRegion.centerX() - rectWidth / 2,
                canvasRegion.centerY() - rectHeight / 2,
                canvasRegion.centerX() + rectWidth / 2,
                canvasRegion.centerY() + rectHeight / 2
            )
            // Drawing order sets the layering: strip background first, then the rounded badge,
            // then the text on top.
            canvas.drawRect(canvasRegion, viewState.backgroundPaint)
            val tile: Paint = viewState.weekNumberBackgroundPaint
            canvas.drawRoundRect(backgroundRect, viewState.cornerRadius, viewState.cornerRadius, tile)
            val centerY: Float = canvasRegion.centerY()
            val alignedY = centerY + textY
            canvas.drawText(label, canvasRegion.centerX(), alignedY, textPaint)
        }
    }
}
