package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.text.StaticLayout
import com.alibaba.android.calendar.widget.weekview.IEventDrawer

/**
 * Draws an event's item: a block over its bounds in the event's colour, and its text layout
 * inside, past the paddings and clipped to the block.
 */
open class LegacyEventDrawer(private val viewState: CalendarViewState) : IEventDrawer {
    private val blockPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun draw(item: EventLayoutItem, canvas: Canvas, textLayout: StaticLayout?) {
        val bounds = item.bounds
        blockPaint.color = item.eventInfo.color
        canvas.drawRect(bounds, blockPaint)
        textLayout ?: return
        canvas.drawInBounds(bounds) {
            translate(bounds.left + viewState.paddingX, bounds.top + viewState.paddingTop)
            textLayout.draw(this)
        }
    }
}
