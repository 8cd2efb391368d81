/*
 * Holds a row's check box; the row itself takes clicks and focus while the box takes neither.
 */
package unnamed

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox

internal class CheckBoxViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val checkBox: CheckBox = itemView.findViewById<CheckBox>(R.id.checkbox)!!

    init {
        itemView.let {
            it.isClickable = true
            it.isFocusable = true
        }
        // Taps therefore land on the row, not on the box.
        checkBox.let {
            it.isClickable = false
            it.isFocusable = false
        }
    }
}
