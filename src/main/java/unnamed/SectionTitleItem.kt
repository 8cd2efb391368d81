/*
 * List item of view type 6 that carries a section title string.
 */
package unnamed

import com.alibaba.dingtalk.feedback.v2.IFeedbackContentItem

class SectionTitleItem(val sectionTitle: String) : IFeedbackContentItem {
    override fun getViewType(): Int {
        return 6
    }
}
