/*
 * List item of view type 3 that carries a subtitle string.
 */
package unnamed

import com.alibaba.dingtalk.feedback.v2.IFeedbackContentItem

class SubtitleItem(val subtitle: String) : IFeedbackContentItem {
    override fun getViewType(): Int {
        return 3
    }
}
