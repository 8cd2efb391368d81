/*
 * Holds the text view of a clickable, focusable "at all" row and counts the members in a
 * MemberListArgs that are not marked inactive.
 */
package unnamed

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

internal class AtAllViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val atAllText: TextView = itemView.findViewById(R.id.tv_at_all) as TextView

    init {
        itemView.let {
            it.isClickable = true
            it.isFocusable = true
        }
    }

    companion object {
        /**
         * Counts in one pass: members [active, inactive, active] give 2, and an empty list gives
         * 0.
         */
        fun countActiveMembers(args: MemberListArgs): Int {
            var count = 0
            for (member: MemberItem in args.members) {
                if (!member.isInactive) {
                    count++
                }
            }
            return count
        }
    }
}
