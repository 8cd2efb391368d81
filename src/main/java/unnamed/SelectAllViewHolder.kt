package unnamed

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox

/** The member list's "select all" row: its check box shows whether every member is chosen. */
internal class SelectAllViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val checkBox: CheckBox = itemView.findViewById(R.id.cb) as CheckBox

    init {
        itemView.let {
            it.isClickable = true
            it.isFocusable = true
        }
    }
}
