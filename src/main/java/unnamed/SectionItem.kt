/*
 * Data for a section header row, view type 2, whose title, action and attend state the diff
 * callback compares.
 */
package unnamed

import com.alibaba.android.mozisdk.conf.ConfMember
import com.alibaba.android.teleconf.mozi.v3.conf.running.member.TeleConfMemberItem

internal class SectionItem(
	val title: String,
	val attendState: ConfMember.AttendState,
	var action: Int
) : TeleConfMemberItem {

	override fun getItemViewType(): Int {
		return 2
	}
}
