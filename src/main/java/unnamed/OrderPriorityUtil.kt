/*
 * Builds a member node's OrderPriority from a two-digit value plus a rank taken from
 * ConfSelfHelper. The tens digit is a group: self 8, CollaborativeInfo2 7, active 6, inviting 4,
 * left 2, kicked 1, anything else 3. Self wins over any attend state. The units digit is a type:
 * pinned 4, host or no member 3, cohost 2, any other member 0.
 */
package unnamed

import com.alibaba.android.mozisdk.conf.ConfMember

/**
 * 定义多条排序规则
 */
class OrderPriorityUtil {
    companion object {
        /**
         * 计算当前人员的排序
         */
        @JvmStatic
        fun computeOrder(node: MemberNode?): OrderPriority {
            var orderGroup = 3L //0-99 间隔跳号
            node?.run {
                // A CollaborativeInfo2 node gets its group from its type alone, but its member, if
                // it has one, still sets the units digit below.
                if (this is CollaborativeInfo2) {
                    orderGroup = 7L
                } else {
                    val member = this.member
                    if (member != null) {
                        when {
                            member.isSelf -> orderGroup = 8L
                            member.attendState != null -> {
                                orderGroup = when (member.attendState) {
                                    ConfMember.AttendState.Active -> 6L
                                    ConfMember.AttendState.Inviting -> 4L
                                    else -> {
                                        if (member.attendState == ConfMember.AttendState.Kicked)
                                            1L
                                        else if (member.attendState == ConfMember.AttendState.Leaved)
                                            2L
                                        else
                                            3L
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Example: an active host gives 6 * 10 + 3 = 63, the pinned self member gives 8 * 10 +
            // 4 = 84, and a null node gives 3 * 10 + 3 = 33.
            val factor = orderGroup * 10
            //置顶最高，其次是主持人
            var orderType = 2L
            val member = node?.member
            if (member != null) {
                when {
                    ConfSelfHelper.isPinned(member) -> orderType = 4L
                    member.isHost -> orderType = 3L
                    // Reached only by members who are neither pinned nor host; these ordinary
                    // members get 0, while cohosts keep the default 2.
                    !member.isCohost -> {
                        isFeatureEnable()
                        orderType = 0L
                    }
                }
            } else {
                orderType = 3L
            }
            val revertRank = ConfSelfHelper.rank(node?.member)
            return OrderPriority(factor + orderType, revertRank)
        }

        @JvmStatic
        fun isFeatureEnable(): Boolean {
            return false
        }
    }
}
