/*
 * Content item with view type 2, carrying title text and an NPS-layout flag.
 */
package unnamed

import com.alibaba.dingtalk.feedback.v2.IFeedbackContentItem

class FeedbackTitleItem(internal val titleString: String, internal val isNpsStyle: Boolean) : IFeedbackContentItem {

    override fun getViewType(): Int = 2
}
