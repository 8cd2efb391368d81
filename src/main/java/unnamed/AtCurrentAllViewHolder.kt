/*
 * Holds the text view of a clickable, focusable "at current all" row, with the same active-member
 * count as the "at all" row.
 */
package unnamed

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

internal class AtCurrentAllViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val atCurrentAllText = itemView.findViewById(R.id.tv_at_current_all) as TextView

    init {
        itemView.let {
            it.isClickable = true
            it.isFocusable = true
        }
    }

    companion object {

        /**
         * Inactive members are skipped, so a list where every member is inactive yields 0.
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
