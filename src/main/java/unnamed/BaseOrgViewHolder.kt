/*
 * Base row holder that listens for clicks on its own item view; subclasses override the empty
 * onClick.
 */
package unnamed

import android.support.v7.widget.RecyclerView
import android.view.View

abstract class BaseOrgViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    init {
        itemView.setOnClickListener(this)
    }

    override fun onClick(view: View) {
    }

    companion object
}
