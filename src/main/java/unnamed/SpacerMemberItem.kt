/*
 * Data for a spacer row, view type 3, with no other fields.
 */
package unnamed

import com.alibaba.android.teleconf.mozi.v3.conf.running.member.TeleConfMemberItem

internal class SpacerMemberItem : TeleConfMemberItem {
    override fun getItemViewType(): Int {
        return 3
    }
}
