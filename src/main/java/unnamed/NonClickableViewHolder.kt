/*
 * Holds a list row whose item view is made neither clickable nor focusable.
 */
package unnamed

import android.support.v7.widget.RecyclerView
import android.view.View

internal class NonClickableViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    init {
        itemView.let {
            it.isClickable = false
            it.isFocusable = false
        }
    }
}
