/*
 * Ranks collaborative documents 3, screen casts 2, camera streams 1 and anything else 0, so in
 * SpeakerLayoutUtils.findTopNode a document node beats both streams.
 */
package unnamed

import com.alibaba.android.teleconf.mozi.fragment.speaker.IMemberNodePriority

internal class TopScreenCastNodePriority : IMemberNodePriority {

    override fun getNodePriority(node: MemberNode?): Int {
        return when {
            node is CollaborativeInfo2 -> {
                3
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
