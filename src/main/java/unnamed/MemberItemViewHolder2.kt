/*
 * Base for member-list row holders, typed by the member item they show. Subclasses bind an item
 * together with its session, photo provider and click listener, and they show a checked state.
 */
package unnamed

import android.view.View
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.adapters.BaseRecyclerViewAdapter
import com.alibaba.android.teleconf.mozi.fragment.IFragmentProxy
import com.alibaba.android.teleconf.mozi.v3.conf.running.member.TeleConfMemberItem

abstract class MemberItemViewHolder2<T : TeleConfMemberItem>(itemView: View?)
    : BaseRecyclerViewAdapter.ViewHolder(itemView) {

    abstract fun bind(data: T?, session: IConfSession?, photoProvider: IFragmentProxy?, view: View.OnClickListener?)

    abstract fun setChecked(checked: Boolean)
}
