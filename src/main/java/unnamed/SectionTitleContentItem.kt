/*
 * A section title item of view type 7 wrapping the SelectableText whose selected flag the builder
 * and holder read.
 */
package unnamed

import com.alibaba.dingtalk.feedback.v2.IFeedbackContentItem
import unnamed.FeedbackDataV2.SelectableText

class SectionTitleContentItem(
    val sectionTitle: SelectableText
) : IFeedbackContentItem {
    override fun getViewType(): Int {
        return 7
    }
}
