/*
 * Describes a color either as a literal color int or as a color resource id. resolveColor turns
 * either kind into an int, reading resources through the given Context.
 */
package unnamed

import android.content.Context
import android.support.v4.content.ContextCompat

sealed class ColorSpec {

    data class ColorValue(val color: Int) : ColorSpec() {
        override fun toString(): String = "Value(color=$color)"
    }

    data class ColorRes(val resId: Int) : ColorSpec() {
        override fun toString(): String = "Id(resId=$resId)"
    }

    fun resolveColor(context: Context) = when (this) {
        is ColorSpec.ColorValue -> color
        is ColorSpec.ColorRes -> ContextCompat.getColor(context, resId)
    }

}
