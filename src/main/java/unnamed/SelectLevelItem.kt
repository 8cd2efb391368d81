/*
 * Marker list item of view type 5 that carries no data.
 */
package unnamed

import com.alibaba.dingtalk.feedback.v2.IFeedbackContentItem

class SelectLevelItem : IFeedbackContentItem {
    override fun getViewType(): Int {
        return 5
    }
}
