/*
 * Renders the week view by refreshing text layouts first and then running a fixed list of drawers.
 * LayoutUpdater fills the shared textLayouts map and EventChipDrawer reads it.
 */
package unnamed

import android.graphics.Canvas
import android.text.StaticLayout
import com.alibaba.android.calendarui.widget.weekview.Drawer
import com.alibaba.android.calendarui.widget.weekview.Renderer

class WeekViewRenderer(
    private val viewState: WeekViewState,
    @JvmSuppressWildcards private val eventChipsCacheProvider: () -> EventChipsCache2?,
    textFitter: TextFitter
) : Renderer {

    private val textLayouts = hashMapOf<String, StaticLayout>()
    private val layoutUpdater = LayoutUpdater(viewState, eventChipsCacheProvider, textFitter, textLayouts)
    /**
     * Drawers run in list order, so each one paints over those before it, e.g. the grid over the
     * day backgrounds.
     */
    private val drawers = listOf<Drawer>(
        BackgroundDrawer(viewState),
        WeekGridDrawer(viewState),
        EventChipDrawer(viewState, eventChipsCacheProvider, textLayouts),
        WeekBackgroundDrawer(viewState)
    )

    override fun render(canvas: Canvas) {
        layoutUpdater.update()
        drawers.forEach { drawer -> drawer.draw(canvas) }
    }

    override fun onSizeChanged(width: Int, height: Int) {
    }

}
