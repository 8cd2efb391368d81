/*
 * An input row item of view type 10; hint and maxCount are copied from bodyData when created,
 * while typed text stays in bodyData.
 */
package unnamed

import com.alibaba.dingtalk.feedback.v2.IFeedbackContentItem
import unnamed.FeedbackDataV2.Body

class InputContentItem(val bodyData: Body) : IFeedbackContentItem {
    val hint: String? = bodyData.inputPlaceHolderText
    val maxCount: Int = bodyData.maxInputLength
    override fun getViewType(): Int {
        return 10
    }
}
