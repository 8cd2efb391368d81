/*
 * List item of view type 9 that holds one input tag together with its required, multi-select and
 * empty-tips flags.
 */
package unnamed

import com.alibaba.dingtalk.feedback.v2.IFeedbackContentItem

class InputContentItem2 : IFeedbackContentItem {

    lateinit var tag: FeedbackDataV2.SelectableText
    var required: Boolean = false
    var supportMultiSelect: Boolean = false
    var hasEmptyTips: Boolean = false

    override fun getViewType(): Int {
        return 9
    }
}
