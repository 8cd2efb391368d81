/*
 * A plain holder for three optional views kept in public fields.
 */
package unnamed

import android.view.View

class TripleViewHolder {

    @JvmField
    var firstView: View? = null

    @JvmField
    var secondView: View? = null

    @JvmField
    var thirdView: View? = null

}
