/*
 * Gives camera streams 2, screen casts 1, and collaborative documents, other nodes and null 0, so
 * SpeakerLayoutUtils.findTopNode prefers a member's camera node.
 */
package unnamed

import com.alibaba.android.teleconf.mozi.fragment.speaker.IMemberNodePriority

internal class CameraFirstNodePriority : IMemberNodePriority {

    override fun getNodePriority(node: MemberNode?): Int {
        return when {
            node is CollaborativeInfo2 -> {
                0
            }
            node?.streamType == "camera" -> {
                2
            }
            node?.streamType == "screen-cast" -> {
                1
            }
            else -> {
                0
            }
        }
    }
}
