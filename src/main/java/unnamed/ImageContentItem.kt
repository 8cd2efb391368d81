/*
 * A feedback list item holding one image URL, reporting view type 4.
 */
package unnamed

import com.alibaba.dingtalk.feedback.v2.IFeedbackContentItem

class ImageContentItem(val imageUrl: String) : IFeedbackContentItem {
    override fun getViewType(): Int {
        return 4
    }
}
