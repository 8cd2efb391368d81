package unnamed

import android.graphics.Canvas
import android.graphics.RectF

object DrawHelper {

    /** Runs the drawing clipped to the rectangle. */
    @JvmStatic
    fun drawClipped(canvas: Canvas, clip: RectF, block: Canvas.() -> Unit) {
        canvas.drawInBounds(clip, block)
    }
}
