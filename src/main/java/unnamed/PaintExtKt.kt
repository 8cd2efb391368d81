/*
 * Measures text: line height as rounded descent minus ascent, and a new Rect holding a whole
 * string's bounds.
 */
package unnamed

import android.graphics.Paint
import android.graphics.Rect
import kotlin.math.roundToInt

internal fun Paint.getTextHeight(): Int {
    return (descent() - ascent()).roundToInt()
}

fun Paint.getTextBounds(text: String): Rect {
    val bounds: Rect = Rect().apply {
        this@getTextBounds.getTextBounds(text, 0, text.length, this)
    }
    return bounds
}
