/*
 * Answers two questions for the feedback UI from the session's data center: whether to show the
 * text input row, and isReducePopEnabled. Both read the shared config and result, so their answers
 * change as tags are selected or a value is set.
 */
package unnamed

import com.alibaba.dingtalk.feedback.v2.IFeedbackBiz
import com.alibaba.dingtalk.feedback.v2.IFeedbackSession
import unnamed.FeedbackDataV2.Body
import unnamed.FeedbackDataV2.NpsContent
import unnamed.FeedbackDataV2.SelectableText

class SessionBiz(private val session: IFeedbackSession) : IFeedbackBiz {

    /**
     * Returns true unless the interaction type is 4 and the current level has an extraContents
     * entry with a non-null tag; then it is true only if some normal tag at that level is
     * selected. For example, with type 4, sub-tags present and no normal tag selected, it returns
     * false and the input stays hidden.
     */
    override fun shouldShowInputEditText(): Boolean {
        val dataConfig = session.dataCenter.dataConfig
        val result = session.dataCenter.result
        if (4 == dataConfig.interactionObj.type) {
            val curInteractionIndex = result.interactionLevelIndex
            var selectedTags: List<NpsContent?>? = null
            // A null level index or missing extraContents leaves hasNPSSelectedTags false, so the
            // input shows.
            if (curInteractionIndex != null) {
                val npsContents = dataConfig.extraContents
                if (npsContents != null) {
                    selectedTags = npsContents.getOrNull(curInteractionIndex)
                }
            }
            var hasNPSSelectedTags = false
            if (selectedTags != null && selectedTags.isNotEmpty()) {
                for (tag in selectedTags) {
                    val list = tag?.tags
                    val t: List<SelectableText>? = if (list != null) list.filterNotNull() else null
                    if (t != null && t.isNotEmpty()) {
                        hasNPSSelectedTags = true
                        break
                    }
                }
            }
            if (hasNPSSelectedTags) {
                val curInteractionIndex1 = result.interactionLevelIndex
                var normalList: List<Body?>? = null
                if (curInteractionIndex1 != null) {
                    val list = dataConfig.contents
                    if (list != null) {
                        normalList = list.getOrNull(curInteractionIndex1)
                    }
                }
                var hasSelectedNormalTags = false
                if (normalList != null && normalList.isNotEmpty()) {
                    for (body in normalList) {
                        val list = body?.tags
                        val t = if (list != null) list.filterNotNull() else null
                        if (t != null && t.isNotEmpty()) {
                            for (text in t)
                                if (text.selected) {
                                    hasSelectedNormalTags = true
                                    break
                                }
                        }
                    }
                }
                return hasSelectedNormalTags
            }
        }
        return true
    }

    /**
     * True once the result holds any interactionValue.
     */
    override fun isReducePopEnabled(): Boolean {
        return session.dataCenter.result.interactionValue != null
    }
}
