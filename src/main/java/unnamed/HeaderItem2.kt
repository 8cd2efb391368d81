/*
 * Header list item of view type 1 with no data.
 */
package unnamed

import com.alibaba.dingtalk.feedback.v2.IFeedbackContentItem

class HeaderItem2 : IFeedbackContentItem {
    override fun getViewType(): Int {
        return 1
    }
}
