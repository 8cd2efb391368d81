/*
 * Holds the role and icon text views of a clickable, focusable role row and counts the active
 * members that carry a given role id.
 */
package unnamed

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

internal class AtRoleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val roleText: TextView = itemView.findViewById(R.id.tv_at_role) as TextView
    val iconText: TextView = itemView.findViewById(R.id.if_at_icon) as TextView

    init {
        itemView.let {
            it.isClickable = true
            it.isFocusable = true
        }
    }

    companion object {
        fun countMembersWithRole(roleId: Long, args: MemberListArgs): Int {
            var count = 0
            for (member: MemberItem in args.members) {
                val roleIds: List<Long>? = member.customRoleIds

                // A roleId of 0 or less matches nothing; for roleId 5, active members with role
                // lists [5, 7], [7] and null count 1.
                if (member != null && !member.isInactive && roleId > 0 && roleIds != null) {
                    if (roleIds.contains(roleId)) {
                        count++
                    }
                }
            }
            return count
        }
    }
}
