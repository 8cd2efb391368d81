/*
 * Describes a dimension either as a pixel value held in DimenValue or as a dimension resource id.
 * resolveDimen returns the stored value, or looks up the resource converted to whole pixels.
 */
package unnamed

import android.content.Context

sealed class DimenSpec {

    class DimenValue protected constructor() : DimenSpec() {

        var value: Int = 0

        override fun equals(other: Any?): Boolean {
            return this === other || (other is DimenValue && value == other.value)
        }

        override fun hashCode(): Int = value

        override fun toString(): String = "Value(value=$value)"

    }

    data class DimenRes(val resId: Int) : DimenSpec() {
        override fun toString(): String = "Id(resId=$resId)"
    }

    fun resolveDimen(context: Context): Int = when (this) {
        is DimenValue -> value
        is DimenRes -> context.resources.getDimensionPixelSize(resId)
    }

}
