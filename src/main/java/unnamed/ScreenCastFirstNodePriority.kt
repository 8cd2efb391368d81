/*
 * Gives screen casts 2, camera streams 1, and collaborative documents, other nodes and null 0, so
 * SpeakerLayoutUtils.findTopNode prefers a member's screen-cast node over its camera.
 */
package unnamed

import com.alibaba.android.teleconf.mozi.fragment.speaker.IMemberNodePriority

internal class ScreenCastFirstNodePriority : IMemberNodePriority {

    override fun getNodePriority(node: MemberNode?): Int {
        return when {
            node is CollaborativeInfo2 -> {
                0
            }
            node?.streamType == "screen-cast" -> {
                2
            }
            node?.streamType == "camera" -> {
                1
            }
            else -> {
                0
            }
        }
    }
}
