/*
 * Tells DiffUtil how two snapshots of member-list rows relate: member rows, section headers and
 * spacers. areItemsTheSame first rejects rows whose view types differ, then matches member rows by
 * their ConfMember and treats any two sections, or any two spacers, as the same row.
 * areContentsTheSame then decides whether a matched row must be rebound, using the divider flag
 * and the change list for members and the header fields for sections. Out-of-range positions are
 * logged and answered with false instead of throwing.
 */
package unnamed

import android.support.v7.util.DiffUtil
import com.alibaba.android.mozisdk.conf.ConfMember
import com.alibaba.android.mozisdk.utils.DDLog
import com.alibaba.android.teleconf.mozi.v3.conf.running.member.TeleConfMemberItem

internal class MemberItemDiffCallback(
    oldList: ArrayList<TeleConfMemberItem>,
    newList: ArrayList<TeleConfMemberItem>,
	changeList: List<ConfMember>?
) : DiffUtil.Callback() {

	/**
	 * When null, a member row counts as unchanged whenever its divider flag matches; otherwise any
	 * member found in this list is reported as changed so its row is rebound.
	 */
	private val changedMembers: List<ConfMember>? = changeList

	private val oldItems: List<TeleConfMemberItem> = oldList

	private val newItems: List<TeleConfMemberItem> = newList

	override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
		// Both position guards answer false rather than index past the end, so a stale position
		// gives a row that is not matched instead of a crash.
		if (oldItemPosition >= oldItems.size) {
			DDLog.i(
					"MemberItemDiff",
					"areItemsTheSame oldItemPosition:$oldItemPosition oldList.size:${oldItems.size}"
			)
			return false
		}
		if (newItemPosition >= newItems.size) {
			DDLog.i(
					"MemberItemDiff",
					"areItemsTheSame newItemPosition:$newItemPosition newList.size:${newItems.size}"
			)
			return false
		}
		val oldItem = oldItems[oldItemPosition]
		val newItem = newItems[newItemPosition]
		// Different view types never match; for example a SectionItem (type 2) against a
		// SpacerMemberItem (type 3) returns false here.
		if (oldItem.getItemViewType() != newItem.getItemViewType()) {
			return false
		}
		// Any two sections or any two spacers count as the same row, so a section whose title
		// changed is handled by areContentsTheSame as an update rather than as a remove plus an
		// insert.
		return when {
			oldItem is ConfMemberItem && newItem is ConfMemberItem ->
				oldItem.member == newItem.member
			oldItem is SectionItem && newItem is SectionItem ->
				true
			oldItem is SpacerMemberItem && newItem is SpacerMemberItem ->
				true
			else ->
				false
		}
	}

	override fun getOldListSize(): Int {
		return oldItems.size
	}

	override fun getNewListSize(): Int {
		return newItems.size
	}

	override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
		if (oldItemPosition >= oldItems.size) {
			DDLog.i(
					"MemberItemDiff",
					"areContentsTheSame oldItemPosition:$oldItemPosition oldList.size:${oldItems.size}"
			)
			return false
		}
		if (newItemPosition >= newItems.size) {
			DDLog.i(
					"MemberItemDiff",
					"areContentsTheSame newItemPosition:$newItemPosition newList.size:${newItems.size}"
			)
			return false
		}
		val oldItem = oldItems[oldItemPosition]
		val newItem = newItems[newItemPosition]
		if (oldItem is ConfMemberItem && newItem is ConfMemberItem) {
			if (oldItem.showDivider != newItem.showDivider) {
				return false
			}
			// Only the new row's member is looked up in the change list.
			return changedMembers == null || !changedMembers.contains(newItem.member)
		} else if (oldItem is SectionItem && newItem is SectionItem) {
			return oldItem.title == newItem.title
					&& oldItem.action == newItem.action
					&& oldItem.attendState == newItem.attendState
		}
		// Spacer pairs and any other mixed pairs report equal contents.
		return true
	}
}
