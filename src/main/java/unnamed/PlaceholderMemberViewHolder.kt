/*
 * A view holder for rows with nothing to bind. Both bind and setChecked do nothing, so the row
 * only shows what its inflated layout already contains, whichever item or session is passed.
 */
package unnamed

import android.view.View
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.mozi.fragment.IFragmentProxy
import com.alibaba.android.teleconf.mozi.v3.conf.running.member.TeleConfMemberItem

internal class PlaceholderMemberViewHolder constructor(itemView: View) : MemberItemViewHolder2<TeleConfMemberItem>(itemView) {

	override fun bind(
		item: TeleConfMemberItem?,
		session: IConfSession?,
		proxy: IFragmentProxy?,
		listener: View.OnClickListener?
	) {
		/*no op*/
	}

	override fun setChecked(isChecked: Boolean) {
		/*no op*/
	}

    internal companion object {
    }
}
