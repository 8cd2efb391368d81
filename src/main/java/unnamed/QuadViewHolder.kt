/*
 * A plain holder for four optional views and a selection flag, all kept in public fields.
 */
package unnamed

import android.view.View

class QuadViewHolder {
    @JvmField
    var selected = false

    @JvmField
    var firstView: View? = null

    @JvmField
    var secondView: View? = null

    @JvmField
    var thirdView: View? = null

    @JvmField
    var fourthView: View? = null
}
