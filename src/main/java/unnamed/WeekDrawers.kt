package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import com.alibaba.android.calendarui.widget.weekview.Drawer
import com.alibaba.android.calendarui.widget.weekview.IEventDrawer
import com.alibaba.android.calendarui.widget.weekview.Updater
import kotlin.math.max

/** Lays text out in a width, ending with an ellipsis where it is too long. */
class TextFitter {
    fun fit(text: CharSequence, paint: TextPaint, width: Int): StaticLayout {
        val fitted = TextUtils.ellipsize(text, paint, max(width, 0).toFloat(), TextUtils.TruncateAt.END)
        return StaticLayout(fitted, paint, max(width, 0), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false)
    }
}

object LayoutFactory {
    private val timePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF7F8184.toInt(); textSize = 24f }

    /** One line of text; without a width, as wide as the text. */
    @JvmStatic
    fun create(bounds: CharSequence, width: Int = 0, chipStyle: TextPaint = timePaint): StaticLayout {
        val layoutWidth = if (width > 0) width else StaticLayout.getDesiredWidth(bounds, chipStyle).toInt() + 1
        return StaticLayout(bounds, chipStyle, layoutWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false)
    }
}

object DrawableUtil {
    @JvmStatic
    fun draw(canvas: Canvas, drawable: Drawable?, bounds: RectF) {
        drawable ?: return
        drawable.setBounds(bounds.left.toInt(), bounds.top.toInt(), bounds.right.toInt(), bounds.bottom.toInt())
        drawable.draw(canvas)
    }
}

/** Places the shown days' events and fits each one's title to its width. */
class LayoutUpdater(
    private val viewState: WeekViewState,
    private val eventChipsCacheProvider: () -> EventChipsCache2?,
    private val textFitter: TextFitter,
    private val textLayouts: MutableMap<String, StaticLayout>
) : Updater {
    override fun update() {
        val cache = eventChipsCacheProvider() ?: return
        textLayouts.clear()
        val chips = cache.eventsFor(viewState.dateRange) + listOfNotNull(cache.eventChip)
        for (chip in chips) {
            EventLayoutUtils.relayout(chip, viewState)
            val width = (chip.bounds.width() - 2 * viewState.timeTextPadding).toInt()
            textLayouts[chip.id] = textFitter.fit(chip.title, viewState.eventTextPaint, width)
        }
    }
}

/** The hour lines across the days and the lines between the days. */
class WeekGridDrawer(private val viewState: WeekViewState) : Drawer {
    override fun draw(canvas: Canvas) {
        val area = viewState.backgroundRect
        canvas.drawInBounds(area) {
            for (hour in viewState.hourRange()) {
                val y = viewState.timeToY(hour, 0)
                drawLine(area.left, y, area.right, y, viewState.hourLinePaint)
            }
            for ((_, x) in viewState.columnStarts) {
                drawLine(x, area.top, x, viewState.backgroundBottom, viewState.hourLinePaint)
            }
        }
    }
}

/** Each shown event: a block over its hours in its colour, with its title inside. */
class EventChipDrawer(
    private val viewState: WeekViewState,
    private val eventChipsCacheProvider: () -> EventChipsCache2?,
    private val textLayouts: Map<String, StaticLayout>
) : Drawer, IEventDrawer {
    private val chipPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun draw(canvas: Canvas) {
        val cache = eventChipsCacheProvider() ?: return
        canvas.drawInBounds(viewState.backgroundRect) {
            for (chip in cache.eventsFor(viewState.dateRange) + listOfNotNull(cache.eventChip)) {
                val layout = textLayouts[chip.id]
                if (!chip.bounds.isEmpty && layout != null) draw(chip, this, layout)
            }
        }
    }

    override fun draw(event: EventChip, canvas: Canvas, textLayout: StaticLayout) {
        chipPaint.color = event.color
        canvas.drawRoundRect(event.bounds, viewState.cornerRadius, viewState.cornerRadius, chipPaint)
        canvas.withTranslation(event.bounds.left + viewState.timeTextPadding, event.bounds.top + viewState.timeTextPadding) {
            clipRect(0f, 0f, event.bounds.width(), event.bounds.height() - viewState.timeTextPadding)
            draw(textLayout)
        }
    }

    override fun drawAllDayEvent(event: EventChip, canvas: Canvas) {
        chipPaint.color = event.color
        canvas.drawRoundRect(event.bounds, viewState.cornerRadius, viewState.cornerRadius, chipPaint)
        canvas.drawText(event.title, event.bounds.left + viewState.timeTextPadding,
            event.bounds.bottom - viewState.timeTextPadding, viewState.eventTextPaint)
    }
}

/** The header's background, painted over the events scrolled under it. */
class WeekBackgroundDrawer(private val viewState: WeekViewState) : Drawer {
    override fun draw(canvas: Canvas) {
        canvas.drawRect(0f, 0f, viewState.viewWidth, viewState.headerHeight, viewState.backgroundPaint)
    }
}
