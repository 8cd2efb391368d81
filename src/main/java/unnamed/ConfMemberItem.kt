/*
 * Wraps a conference member and a divider flag as a member-list entry whose view type is always 1.
 */
package unnamed

import com.alibaba.android.mozisdk.conf.ConfMember
import com.alibaba.android.teleconf.mozi.v3.conf.running.member.TeleConfMemberItem

class ConfMemberItem(val member: ConfMember, internal val showDivider: Boolean)
    : TeleConfMemberItem {
    override fun getItemViewType(): Int {
        return 1
    }

}
