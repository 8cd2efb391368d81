/*
 * Accepts only members that are not the local member.
 */
package unnamed

import com.alibaba.android.mozisdk.conf.ConfMember
import com.alibaba.android.mozisdk.utils.Filter

object NonSelfMemberFilter : Filter<ConfMember> {
    override fun filter(confMember: ConfMember): Boolean {
        return !confMember.isSelf
    }
}
