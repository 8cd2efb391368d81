/*
 * Binds a conference member row: the item's ConfMember and the fragment proxy go to a
 * MoziMemberListItemView root, and the divider follows the item's showDivider flag.
 */
package unnamed

import android.view.View
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.mozi.fragment.IFragmentProxy
import com.alibaba.android.teleconf.mozi.v3.conf.running.member.TeleConfMemberItem
import com.alibaba.android.teleconf.mozi.v3.view.MoziMemberListItemView

internal class MemberItemViewHolder constructor(itemView: View) : MemberItemViewHolder2<TeleConfMemberItem>(itemView) {

	private val memberItemView = itemView.findViewById<View>(R.id.lyt_conf_member_list_item_view)

	private val dividerView = itemView.findViewById<View>(R.id.conf_member_user_divider)

	override fun bind(
		item: TeleConfMemberItem?,
		session: IConfSession?,
		proxy: IFragmentProxy?,
		listener: View.OnClickListener?
	) {
		// Only ConfMemberItem rows may be passed here, because any other non-null item fails the
		// cast; a null item returns before anything is bound.
		val memberItem = item as ConfMemberItem? ?: return
		(itemView as? MoziMemberListItemView)?.run {
			setFragmentProxy(proxy)
			bind(session, memberItem.member)
		}
		dividerView?.setVisible(memberItem.showDivider)
	}

	override fun setChecked(isChecked: Boolean) {
		// The checked flag is sent to setVisible on the inner item view, not to the root view.
		memberItemView?.setVisible(isChecked)
	}

    internal companion object {
    }
}
