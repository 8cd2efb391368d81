/*
 * Maps a member node to an ordering key that pairs a numeric rank with the secondary value
 * ConfSelfHelper.getSortValue gives for the node's member.
 */
package unnamed

import com.alibaba.android.mozisdk.conf.ConfMember

/**
 * 成员展示排序优先级
 */
internal class MemberSortKeys {
    companion object
    {
        private fun priorityRank(node: MemberNode?): Int {
            // A null node, or one with no member, gets 3, the same rank as a member whose attend
            // state matches none of the checks below.
            val member = node?.member ?: return 3

            // The checks run in a fixed order and the first match wins. Node kind is checked
            // before who the member is, so the user's own screen-cast node ranks 10, not 14.
            // Pinning is checked before hosting, so a pinned host ranks 12, not 9.
            if (node is ExtraConfNode) {
                return 13
            }
            if (node is CollaborativeInfo2) {
                return 11
            }
            if (node.streamType == "screen-cast") {
                return 10
            }

            if (member.isSelf) {
                // 自己
                return 14
            }
            if (ConfSelfHelper.isPinned(member)) {
                return 12
            }
            if (member.isHost) {
                // 主持人
                return 9
            }
            if (member.isCohost && member.attendState == ConfMember.AttendState.Active) {
                if (member.isCameraOpen) {
                    return 8
                } else {
                    return 7
                }
            }
            if (member.attendState == ConfMember.AttendState.Active) {
                // 普通参会人
                if (member.isCameraOpen) {
                    // 视频在会人
                    return 6
                } else {
                    // 音频在会人
                    return 5
                }
            }

            if (member.attendState == ConfMember.AttendState.Inviting) {
                // 呼叫中
                return 4
            }

            if (member.attendState == ConfMember.AttendState.Leaved) {
                return 2
            }

            if (member.attendState == ConfMember.AttendState.Kicked) {
                return 1
            }

            return 3
        }

        fun sortKey(node: MemberNode?): MemberNode.OrderPriority {
            val rank = priorityRank(node)
            val subsceneKey = ConfSelfHelper.getSortValue(node?.member)
            return MemberNode.OrderPriority(rank, subsceneKey)
        }
    }
}
