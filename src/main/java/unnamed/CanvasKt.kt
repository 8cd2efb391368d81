/*
 * Canvas helpers that run a drawing block between save and restore, so a translation or clip
 * applies only inside that block.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.RectF
import android.text.StaticLayout

fun Canvas.withTranslation(x: Float, y: Float, block: Canvas.() -> Unit) {
    save()
    translate(x, y)
    block()
    restore()
}

fun Canvas.draw(staticLayout: StaticLayout) {
    staticLayout.draw(this)
}

fun Canvas.drawInBounds(bounds: RectF, block: Canvas.() -> Unit) {
    save()
    clipRect(bounds)
    block()
    restore()
}
